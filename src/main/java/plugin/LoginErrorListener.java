package plugin;

/** Receives a login error. */
public interface LoginErrorListener {
    void error(String code, String message, Object details);
}
