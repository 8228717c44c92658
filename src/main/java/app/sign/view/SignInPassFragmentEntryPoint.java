package app.sign.view;

/** Entry point of SignInPassFragment's component; nothing is injected through it. */
public interface SignInPassFragmentEntryPoint {
}
