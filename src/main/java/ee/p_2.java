package ee;

/** kotlin Function2, as the coroutine bodies implement it. */
public interface p_2 extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
