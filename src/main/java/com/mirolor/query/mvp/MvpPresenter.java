package com.mirolor.query.mvp;

/**
 * getView() is null before attach and after detach.
 */
public abstract class MvpPresenter<V> {

    private V mView;

    public void attach(V view) {
        mView = view;
    }

    public void detach() {
        mView = null;
    }

    public V getView() {
        return mView;
    }

    public abstract void start();
}
