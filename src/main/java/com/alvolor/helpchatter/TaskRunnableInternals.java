package com.alvolor.helpchatter;

// Out of the build: the kinds of TaskRunnable that call ironSource's obfuscated internals, which no registry
// serves here. Nothing in the program starts them; they were moved here unchanged from TaskRunnable.java.
/**
 * kind picks the hb task: 0 runs i, 1 runs f, and every other kind, 2 to 6 included, runs e.
 */
public final class TaskRunnableInternals implements Runnable {

    public final com.ironsource.hb target;

    /**
     * All branches store target the same way; kind only matters in run().
     */
    public TaskRunnableInternals(com.ironsource.hb target, int id) {
        this.kind = id;
        switch (id) {
            case 0:
                this.target = target;
                return;
            case 1:
                this.target = target;
                return;
            case 2:
                this.target = target;
                return;
            case 3:
                this.target = target;
                return;
            case 4:
                this.target = target;
                return;
            case 5:
                this.target = target;
                return;
            case 6:
                this.target = target;
                return;
            default:
                this.target = target;
        }

    }

    @Override
    public final void run() {
        final int kind = this.kind;
        switch (kind) {
            case 0:
                com.ironsource.hb.i(target);
                return;
            case 1:
                com.ironsource.hb.f(target);
                return;
            default:
                com.ironsource.hb.e(target);
        }

    }

    // Selects which task run() executes.
    public final int kind;
}
