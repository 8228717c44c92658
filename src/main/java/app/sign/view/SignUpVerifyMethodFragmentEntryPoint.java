package app.sign.view;

/** Entry point of SignUpVerifyMethodFragment's component; nothing is injected through it. */
public interface SignUpVerifyMethodFragmentEntryPoint {
}
