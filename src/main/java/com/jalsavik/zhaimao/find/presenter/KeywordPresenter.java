/*
 * Keeps the view and an ImageUploadApi. uploadAvatar passes a local path on and forwards the
 * returned list of addresses to onImagesSelected. Errors go to onError, and both callbacks skip
 * the view when it is null.
 */
package com.jalsavik.zhaimao.find.presenter;

import com.jalsavik.zhaimao.find.callback.LoginListener;
import com.jalsavik.zhaimao.find.api.ImageUploadApi;
import com.jalsavik.zhaimao.find.api.ImageUploadSource;
import com.jalsavik.zhaimao.find.mvp.view.AvatarUploadView;
import com.jalsavik.zhaimao.find.mvp.view.KeywordView;

import java.util.List;

/**
 * Uploads a local image through an ImageUploadSource and shows the returned image addresses.
 */
public class KeywordPresenter implements AvatarUploadView {

	private ImageUploadSource<List<String>> model;
	private KeywordView view;

	public KeywordPresenter(KeywordView view) {
		model = new ImageUploadApi();
		this.view = view;
	}

	@Override
	public void uploadAvatar(String path) {
		model.uploadImage(path, new LoginListener<List<String>>() {
			@Override
			public void onSuccess(List<String> result) {
				// The view is set only in the constructor, so a null passed there makes both
				// callbacks no-ops.
				if (view != null) {
					view.onImagesSelected(result);
				}
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				if (view != null) {
					view.onError(errorCode, msg);
				}
			}
		});
	}
}
