package alnonor.base.httputils;

public final class R {
    public R() {
    }
}
