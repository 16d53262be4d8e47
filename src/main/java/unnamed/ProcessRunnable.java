/*
 * Background loop that repeatedly asks a Loader to load a range until it reports done, stopping
 * early once the loader's currentGeneration moves past the generation this runnable was made for.
 */
package unnamed;

public final class ProcessRunnable implements Runnable {
    public final int generation;
    public final Loader owner;
    public final int offset;
    public final int count;

    public ProcessRunnable(int generation, Loader owner, int offset, int count) {
        this.generation = generation;
        this.owner = owner;
        this.offset = offset;
        this.count = count;
    }

    @Override
    public final void run() {
        int generation = this.generation;
        Loader owner = this.owner;
        int offset = this.offset;
        int count = this.count;
        // Keep loading until the range is done or a newer request replaces this one.
        while (true) {
            boolean done;
            try {
                if (generation != owner.currentGeneration) {
                    break;
                }
                int localN = owner.startIndex;
                // A negative startIndex is clamped, e.g. -3 loads from 0.
                if (localN < 0) {
                    localN = 0;
                }
                done = owner.loadRange(localN, offset, count, generation);
            } catch (Throwable e) {
                // loading is cleared only while this run is still current, so a stale or failing
                // run cannot reset the flag of a newer request; the exception is then rethrown.
                if (generation == owner.currentGeneration) {
                    owner.loading = false;
                }
                throw e;
            }
            if (done) {
                if (generation == owner.currentGeneration) {
                    owner.loading = false;
                }
                return;
            }
        }

        if (generation == owner.currentGeneration) {
            owner.loading = false;
        }
    }
}
