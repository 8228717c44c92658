package app.sign.view;

/** Entry point of SignUpPassFragment's component; nothing is injected through it. */
public interface SignUpPassFragmentEntryPoint {
}
