/*
 * Cannot be instantiated; its one static method has an empty body.
 */
package runtime;

/**
 * Where a change of state is announced. No hook is registered, so the notice goes nowhere.
 */
public final class StateHooks {

    private StateHooks() {
    }

    public static void notifyState() {
    }
}
