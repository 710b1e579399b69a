// Stand-in for a minified class of the BigWin ad SDK (real name unknown): told when permissions changed.
package d.c.b.a;

import android.util.Log;

public class m {
    private static final m INSTANCE = new m();

    public static m a() {
        return INSTANCE;
    }

    public void g() {
        Log.i("AdKit", "permissions changed");
    }
}
