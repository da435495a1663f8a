package presenter;

import mvp.MvpPresenter;
import mvp.MvpView;

/**
 * The editor's presenter: holds the editor as its view (the menus reach the editor through it).
 */
public final class EditPresenter implements MvpPresenter<MvpView> {
    public MvpView view;
}
