package mvp;

/**
 * The view side of a screen: a tool fragment or the editor activity.
 */
public interface MvpView {
}
