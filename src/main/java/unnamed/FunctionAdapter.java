/*
 * Wraps a ValueTransform callback as a change listener that calls the callback with each changed
 * value and exposes it as its function delegate. Equality and hash code depend only on that
 * delegate, so two adapters around the same callback compare equal whatever their kind. Every
 * branch of the three kind switches does the same thing, so kind never changes behavior.
 */
package unnamed;

/**
 * Implementing both interfaces lets equals match any other listener that also exposes a function
 * delegate.
 */
public final class FunctionAdapter implements ChangeListener, FunctionDelegateProvider {
    /**
     * Used only to pick a switch branch; every branch, default included, behaves the same, so any
     * int value gives the same results.
     */
    public final int kind;
    /**
     * Serves as the function delegate and is called on each change; a null callback makes hashCode
     * and onChanged throw a NullPointerException.
     */
    public final ValueTransform callback;

    public FunctionAdapter(ValueTransform callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    /**
     * Returns true only when obj is both a ChangeListener and a FunctionDelegateProvider and its
     * delegate matches this callback under ObjectUtils.equal; for example, adapters of kind 3 and
     * kind 7 wrapping the same callback are equal.
     */
    @Override
    public final boolean equals(Object obj) {
        int kind = this.kind;
        // Starts false, so any failed type check falls through to return false.
        boolean result = false;
        switch (kind) {
            case 0:
                // instanceof is false for null, so a null argument returns false without a
                // dereference.
                if (obj instanceof ChangeListener) {
                    if (obj instanceof FunctionDelegateProvider) {
                        // Compares delegates rather than the adapters, so another listener class
                        // wrapping the same function can also match.
                        result = ObjectUtils.equal(getFunctionDelegate(), ((FunctionDelegateProvider) obj).getFunctionDelegate());
                        break;
                    }
                }
                break;
            case 1:
                if (obj instanceof ChangeListener) {
                    if (obj instanceof FunctionDelegateProvider) {
                        result = ObjectUtils.equal(getFunctionDelegate(), ((FunctionDelegateProvider) obj).getFunctionDelegate());
                        break;
                    }
                }
                break;
            case 2:
                if (obj instanceof ChangeListener) {
                    if (obj instanceof FunctionDelegateProvider) {
                        result = ObjectUtils.equal(getFunctionDelegate(), ((FunctionDelegateProvider) obj).getFunctionDelegate());
                        break;
                    }
                }
                break;
            case 3:
                if (obj instanceof ChangeListener) {
                    if (obj instanceof FunctionDelegateProvider) {
                        result = ObjectUtils.equal(getFunctionDelegate(), ((FunctionDelegateProvider) obj).getFunctionDelegate());
                        break;
                    }
                }
                break;
            case 4:
                if (obj instanceof ChangeListener) {
                    if (obj instanceof FunctionDelegateProvider) {
                        result = ObjectUtils.equal(getFunctionDelegate(), ((FunctionDelegateProvider) obj).getFunctionDelegate());
                        break;
                    }
                }
                break;
            case 5:
                if (obj instanceof ChangeListener) {
                    if (obj instanceof FunctionDelegateProvider) {
                        result = ObjectUtils.equal(getFunctionDelegate(), ((FunctionDelegateProvider) obj).getFunctionDelegate());
                        break;
                    }
                }
                break;
            case 6:
                if (obj instanceof ChangeListener) {
                    if (obj instanceof FunctionDelegateProvider) {
                        result = ObjectUtils.equal(getFunctionDelegate(), ((FunctionDelegateProvider) obj).getFunctionDelegate());
                        break;
                    }
                }
                break;
            case 7:
                if (obj instanceof ChangeListener) {
                    if (obj instanceof FunctionDelegateProvider) {
                        result = ObjectUtils.equal(getFunctionDelegate(), ((FunctionDelegateProvider) obj).getFunctionDelegate());
                        break;
                    }
                }
                break;
            case 8:
                if (obj instanceof ChangeListener) {
                    if (obj instanceof FunctionDelegateProvider) {
                        result = ObjectUtils.equal(getFunctionDelegate(), ((FunctionDelegateProvider) obj).getFunctionDelegate());
                        break;
                    }
                }
                break;
            case 9:
                if (obj instanceof ChangeListener) {
                    if (obj instanceof FunctionDelegateProvider) {
                        result = ObjectUtils.equal(getFunctionDelegate(), ((FunctionDelegateProvider) obj).getFunctionDelegate());
                        break;
                    }
                }
                break;
            case 10:
                if (obj instanceof ChangeListener) {
                    if (obj instanceof FunctionDelegateProvider) {
                        result = ObjectUtils.equal(getFunctionDelegate(), ((FunctionDelegateProvider) obj).getFunctionDelegate());
                        break;
                    }
                }
                break;
            case 11:
                if (obj instanceof ChangeListener) {
                    if (obj instanceof FunctionDelegateProvider) {
                        result = ObjectUtils.equal(getFunctionDelegate(), ((FunctionDelegateProvider) obj).getFunctionDelegate());
                        break;
                    }
                }
                break;
            case 12:
                if (obj instanceof ChangeListener) {
                    if (obj instanceof FunctionDelegateProvider) {
                        result = ObjectUtils.equal(getFunctionDelegate(), ((FunctionDelegateProvider) obj).getFunctionDelegate());
                        break;
                    }
                }
                break;
            case 13:
                if (obj instanceof ChangeListener) {
                    if (obj instanceof FunctionDelegateProvider) {
                        result = ObjectUtils.equal(getFunctionDelegate(), ((FunctionDelegateProvider) obj).getFunctionDelegate());
                        break;
                    }
                }
                break;
            case 14:
                if (obj instanceof ChangeListener) {
                    if (obj instanceof FunctionDelegateProvider) {
                        result = ObjectUtils.equal(getFunctionDelegate(), ((FunctionDelegateProvider) obj).getFunctionDelegate());
                        break;
                    }
                }
                break;
            case 15:
                if (obj instanceof ChangeListener) {
                    if (obj instanceof FunctionDelegateProvider) {
                        result = ObjectUtils.equal(getFunctionDelegate(), ((FunctionDelegateProvider) obj).getFunctionDelegate());
                        break;
                    }
                }
                break;
            case 16:
                if (obj instanceof ChangeListener) {
                    if (obj instanceof FunctionDelegateProvider) {
                        result = ObjectUtils.equal(getFunctionDelegate(), ((FunctionDelegateProvider) obj).getFunctionDelegate());
                        break;
                    }
                }
                break;
            case 17:
                if (obj instanceof ChangeListener) {
                    if (obj instanceof FunctionDelegateProvider) {
                        result = ObjectUtils.equal(getFunctionDelegate(), ((FunctionDelegateProvider) obj).getFunctionDelegate());
                        break;
                    }
                }
                break;
            case 18:
                if (obj instanceof ChangeListener) {
                    if (obj instanceof FunctionDelegateProvider) {
                        result = ObjectUtils.equal(getFunctionDelegate(), ((FunctionDelegateProvider) obj).getFunctionDelegate());
                        break;
                    }
                }
                break;
            case 19:
                if (obj instanceof ChangeListener) {
                    if (obj instanceof FunctionDelegateProvider) {
                        result = ObjectUtils.equal(getFunctionDelegate(), ((FunctionDelegateProvider) obj).getFunctionDelegate());
                        break;
                    }
                }
                break;
            case 20:
                if (obj instanceof ChangeListener) {
                    if (obj instanceof FunctionDelegateProvider) {
                        result = ObjectUtils.equal(getFunctionDelegate(), ((FunctionDelegateProvider) obj).getFunctionDelegate());
                        break;
                    }
                }
                break;
            case 21:
                if (obj instanceof ChangeListener) {
                    if (obj instanceof FunctionDelegateProvider) {
                        result = ObjectUtils.equal(getFunctionDelegate(), ((FunctionDelegateProvider) obj).getFunctionDelegate());
                        break;
                    }
                }
                break;
            case 22:
                if (obj instanceof ChangeListener) {
                    if (obj instanceof FunctionDelegateProvider) {
                        result = ObjectUtils.equal(getFunctionDelegate(), ((FunctionDelegateProvider) obj).getFunctionDelegate());
                        break;
                    }
                }
                break;
            case 23:
                if (obj instanceof ChangeListener) {
                    if (obj instanceof FunctionDelegateProvider) {
                        result = ObjectUtils.equal(getFunctionDelegate(), ((FunctionDelegateProvider) obj).getFunctionDelegate());
                        break;
                    }
                }
                break;
            case 24:
                if (obj instanceof ChangeListener) {
                    if (obj instanceof FunctionDelegateProvider) {
                        result = ObjectUtils.equal(getFunctionDelegate(), ((FunctionDelegateProvider) obj).getFunctionDelegate());
                        break;
                    }
                }
                break;
            case 25:
                if (obj instanceof ChangeListener) {
                    if (obj instanceof FunctionDelegateProvider) {
                        result = ObjectUtils.equal(getFunctionDelegate(), ((FunctionDelegateProvider) obj).getFunctionDelegate());
                        break;
                    }
                }
                break;
            case 26:
                if (obj instanceof ChangeListener) {
                    if (obj instanceof FunctionDelegateProvider) {
                        result = ObjectUtils.equal(getFunctionDelegate(), ((FunctionDelegateProvider) obj).getFunctionDelegate());
                        break;
                    }
                }
                break;
            case 27:
                if (obj instanceof ChangeListener) {
                    if (obj instanceof FunctionDelegateProvider) {
                        result = ObjectUtils.equal(getFunctionDelegate(), ((FunctionDelegateProvider) obj).getFunctionDelegate());
                        break;
                    }
                }
                break;
            case 28:
                if (obj instanceof ChangeListener) {
                    if (obj instanceof FunctionDelegateProvider) {
                        result = ObjectUtils.equal(getFunctionDelegate(), ((FunctionDelegateProvider) obj).getFunctionDelegate());
                        break;
                    }
                }
                break;
            // Negative kinds and kinds above 28 land here and run the same delegate comparison.
            default:
                if (obj instanceof ChangeListener) {
                    if (obj instanceof FunctionDelegateProvider) {
                        result = ObjectUtils.equal(getFunctionDelegate(), ((FunctionDelegateProvider) obj).getFunctionDelegate());
                        break;
                    }
                }
                break;
        }
        return result;
    }

    /**
     * Both equals and hashCode read the callback through this method, so they stay consistent with
     * each other.
     */
    @Override
    public final kotlin.Function<?> getFunctionDelegate() {
        return this.callback;
    }

    /**
     * Hashes the delegate so that adapters that are equal under equals share a hash code, as
     * hash-based collections require; a HashSet lookup therefore finds an adapter built with
     * another kind around the same callback.
     */
    @Override
    public final int hashCode() {
        // Each branch returns the delegate's hash code, so the result depends only on the
        // callback.
        switch (this.kind) {
            case 0:
                return getFunctionDelegate().hashCode();
            case 1:
                return getFunctionDelegate().hashCode();
            case 2:
                return getFunctionDelegate().hashCode();
            case 3:
                return getFunctionDelegate().hashCode();
            case 4:
                return getFunctionDelegate().hashCode();
            case 5:
                return getFunctionDelegate().hashCode();
            case 6:
                return getFunctionDelegate().hashCode();
            case 7:
                return getFunctionDelegate().hashCode();
            case 8:
                return getFunctionDelegate().hashCode();
            case 9:
                return getFunctionDelegate().hashCode();
            case 10:
                return getFunctionDelegate().hashCode();
            case 11:
                return getFunctionDelegate().hashCode();
            case 12:
                return getFunctionDelegate().hashCode();
            case 13:
                return getFunctionDelegate().hashCode();
            case 14:
                return getFunctionDelegate().hashCode();
            case 15:
                return getFunctionDelegate().hashCode();
            case 16:
                return getFunctionDelegate().hashCode();
            case 17:
                return getFunctionDelegate().hashCode();
            case 18:
                return getFunctionDelegate().hashCode();
            case 19:
                return getFunctionDelegate().hashCode();
            case 20:
                return getFunctionDelegate().hashCode();
            case 21:
                return getFunctionDelegate().hashCode();
            case 22:
                return getFunctionDelegate().hashCode();
            case 23:
                return getFunctionDelegate().hashCode();
            case 24:
                return getFunctionDelegate().hashCode();
            case 25:
                return getFunctionDelegate().hashCode();
            case 26:
                return getFunctionDelegate().hashCode();
            case 27:
                return getFunctionDelegate().hashCode();
            case 28:
                return getFunctionDelegate().hashCode();
            // Kinds outside 0 to 28 hash the same way.
            default:
                return getFunctionDelegate().hashCode();
        }
    }

    /**
     * Passes the new value to the callback unchanged; any exception the callback throws propagates
     * to the caller.
     */
    @Override
    public final void onChanged(Object value) {
        // Each case calls the same callback, so the kind never filters or changes which values are
        // delivered.
        switch (this.kind) {
            case 0:
                this.callback.invoke(value);
                return;
            case 1:
                this.callback.invoke(value);
                return;
            case 2:
                this.callback.invoke(value);
                return;
            case 3:
                this.callback.invoke(value);
                return;
            case 4:
                this.callback.invoke(value);
                return;
            case 5:
                this.callback.invoke(value);
                return;
            case 6:
                this.callback.invoke(value);
                return;
            case 7:
                this.callback.invoke(value);
                return;
            case 8:
                this.callback.invoke(value);
                return;
            case 9:
                this.callback.invoke(value);
                return;
            case 10:
                this.callback.invoke(value);
                return;
            case 11:
                this.callback.invoke(value);
                return;
            case 12:
                this.callback.invoke(value);
                return;
            case 13:
                this.callback.invoke(value);
                return;
            case 14:
                this.callback.invoke(value);
                return;
            case 15:
                this.callback.invoke(value);
                return;
            case 16:
                this.callback.invoke(value);
                return;
            case 17:
                this.callback.invoke(value);
                return;
            case 18:
                this.callback.invoke(value);
                return;
            case 19:
                this.callback.invoke(value);
                return;
            case 20:
                this.callback.invoke(value);
                return;
            case 21:
                this.callback.invoke(value);
                return;
            case 22:
                this.callback.invoke(value);
                return;
            case 23:
                this.callback.invoke(value);
                return;
            case 24:
                this.callback.invoke(value);
                return;
            case 25:
                this.callback.invoke(value);
                return;
            case 26:
                this.callback.invoke(value);
                return;
            case 27:
                this.callback.invoke(value);
                return;
            case 28:
                this.callback.invoke(value);
                return;
            // Kinds outside 0 to 28 forward the value the same way.
            default:
                this.callback.invoke(value);
                return;
        }
    }
}
