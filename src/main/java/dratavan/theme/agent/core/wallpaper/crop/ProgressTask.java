package dratavan.theme.agent.core.wallpaper.crop;

import java.util.ArrayList;

/**
 * Keeps the progress dialogs of running crop work, so that each can be finished, hidden or shown
 * together with the task.
 */
class ProgressTask {
    final ArrayList<ProgressBase> running = new ArrayList<>();

    public void register(ProgressBase progress) {
        running.add(progress);
    }

    public void unregister(ProgressBase progress) {
        running.remove(progress);
    }

    abstract static class ProgressBase {
        public abstract void finish();

        public abstract void hideDialog();

        public abstract void showDialog();
    }
}
