// Stand-in for an internal type of Google Analytics for Firebase measurement (not served here),
// kept under its obfuscated name c8.o1_2: logs events (b) and runs its work on the executor a.
// The stand-in runs work at once and sends nothing. Used only by the orphan file
// app/transition/ResultWrapper.java.
package c8;

import android.os.Bundle;

import java.util.concurrent.Executor;

public class o1_2 {
    public final Executor a = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };

    public void b(String origin, String name, Bundle params, boolean a, boolean b, Long timestamp) {
    }
}
