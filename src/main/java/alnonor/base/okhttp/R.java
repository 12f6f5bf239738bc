package alnonor.base.okhttp;

public final class R {
    public R() {
    }
}
