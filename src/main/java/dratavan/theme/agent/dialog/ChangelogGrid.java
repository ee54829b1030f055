package dratavan.theme.agent.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ChangelogGrid extends GridView {
    public ChangelogGrid(Context context) {
        super(context);
    }

    public ChangelogGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChangelogGrid(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With wrap_content height, the grid is measured AT_MOST a very large bound. It then
        // takes its full content height instead of scrolling, which suits a grid nested in a
        // scrolling dialog.
        int expandSpec = heightMeasureSpec;
        if (getLayoutParams().height == LayoutParams.WRAP_CONTENT) {
            expandSpec = MeasureSpec.makeMeasureSpec(536870911, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
