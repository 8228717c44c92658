package dc;

/** Stand-in for Hilt's GeneratedComponentManager: b() is the generated component. */
public interface b_2 {
    Object b();
}
