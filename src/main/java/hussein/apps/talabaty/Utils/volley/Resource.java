package hussein.apps.talabaty.Utils.volley;

/**
 * Holds one state with its data or error; every setter returns this so a new instance can be built
 * and posted in one expression.
 */
public class Resource<T> {

    /**
     * Initialize current resource state to be create.
     */
    private Status status = Status.CREATED;
    private T data = null;
    private Throwable error = null;

    /**
     * Set Current resource state to be Loading.
     * @return this instance with the updated state.
     */
    public Resource<T> loading() {
        // Each transition clears the fields it does not set, so an observer never sees data from
        // an older state.
        this.status = Status.LOADING;
        this.data = null;
        this.error = null;
        return this;
    }

    /**
     * Set Current resource state to be onSuccess.
     * @param data the passed data
     * @return this instance with the updated state.
     */
    public Resource<T> success(T data) {
        this.status = Status.SUCCESS;
        this.data = data;
        this.error = null;
        return this;
    }

    /**
     * Set Current resource state to be error.
     * @param error represent throwable call passed in error
     * @return this instance with the updated state.
     */
    public Resource<T> error(Throwable error) {
        this.status = Status.ERROR;
        this.data = null;
        this.error = error;
        return this;
    }

    /**
     * Set Current resource state to be complete.
     * @return this instance with the updated state.
     */
    public Resource<T> complete() {
        // Unlike the other transitions, data and error are left as they were, but a fresh instance
        // from StateLiveData always carries null for both.
        this.status = Status.COMPLETE;
        return this;
    }

    public Status getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }

    public Throwable getError() {
        return error;
    }

    // enum to represent desired states
    public enum Status {
        CREATED, SUCCESS, ERROR, LOADING, COMPLETE
    }

}
