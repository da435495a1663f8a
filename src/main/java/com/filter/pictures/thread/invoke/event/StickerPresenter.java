package com.filter.pictures.thread.invoke.event;

import mvp.MvpPresenter;
import mvp.MvpView;

/**
 * The sticker screen's presenter: it only holds the screen (StickerFragment), which the option
 * listeners reach through it.
 */
public class StickerPresenter implements MvpPresenter<MvpView> {
    public MvpView view;
}
