package app.sign.view;

/** Entry point of SignInFragment's component; nothing is injected through it. */
public interface SignInFragmentEntryPoint {
}
