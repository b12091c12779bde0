package unnamed;

/** A job node that may stand in a job's state or parent handle. */
public interface JobState {
}
