package app.sign.view;

/** Entry point of SignUpFragment's component; nothing is injected through it. */
public interface SignUpFragmentEntryPoint {
}
