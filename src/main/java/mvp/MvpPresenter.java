package mvp;

/**
 * The presenter side of a screen, typed by the view it serves.
 */
public interface MvpPresenter<V extends MvpView> {
}
