/* Stand-in for the crash reporting library's id manager, under the name the app calls. */
package b.a.a.a.a.b;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import b.a.a.a.i;

/**
 * Holds what identifies the app to crash reporting: its context, package name, installer package
 * name (may be null) and the kits.
 */
public final class o {

    public final Context context;
    public final String packageName;
    public final String installerPackageName;
    public final List<i> kits;

    public o(Context context, String packageName, String installerPackageName, Collection<i> kits) {
        this.context = context;
        this.packageName = packageName;
        this.installerPackageName = installerPackageName;
        this.kits = new ArrayList<>(kits);
    }
}
