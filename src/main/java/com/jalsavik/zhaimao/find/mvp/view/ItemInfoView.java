package com.jalsavik.zhaimao.find.mvp.view;

/**
 * A view that receives one loaded piece of data of type T from its presenter. Each presenter calls
 * the one show method named for its data; the screen overrides that one, the others do nothing.
 * Errors arrive through ErrorHandler.onError.
 */
public interface ItemInfoView<T> extends ErrorHandler {

    /** The city list (CityPickerPresenter). */
    default void showResult(T data) {
    }

    /** A page of news (NewsPresenter). */
    default void showNews(T data) {
    }

    /** A page of experts (ExpertPresenter). */
    default void showExperts(T data) {
    }

    /** A page of messages (MessageListPresenter). */
    default void showData(T data) {
    }

    /** The tracking of an order (ItemInfoPresenter). */
    default void showTracker(T data) {
    }
}
