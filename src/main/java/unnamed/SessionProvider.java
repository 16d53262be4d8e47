package unnamed;

public interface SessionProvider {
    KProperty getSession();
}
