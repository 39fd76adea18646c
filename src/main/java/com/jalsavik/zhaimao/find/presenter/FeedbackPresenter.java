/*
 * Updates one user profile field at a time. Each save method builds a fresh UserBean with only
 * that field set and submits it through the same repository. Success goes to a view callback for
 * that field, and failure goes to onError. The presenter holds no state beyond the model and the
 * view.
 */
package com.jalsavik.zhaimao.find.presenter;

import com.jalsavik.zhaimao.find.bean.UserBean;
import com.jalsavik.zhaimao.find.callback.LoginListener;
import com.jalsavik.zhaimao.find.api.FeedbackRepository;
import com.jalsavik.zhaimao.find.api.SubmitSource;
import com.jalsavik.zhaimao.find.mvp.view.FeedbackView2;

public class FeedbackPresenter implements FeedbackActions {

	/**
	 * One repository instance is reused for all three saves.
	 */
	private SubmitSource<String> model = new FeedbackRepository();
	private FeedbackView2 view;

	public FeedbackPresenter(FeedbackView2 view) {
		this.view = view;
	}

	@Override
	public void saveName(final String name) {
		// Only the name is set, so the other UserBean fields keep their defaults.
		UserBean bean = new UserBean();
		bean.setName(name);
		// On success the name that was submitted is shown, not the server result.
		model.submitUser(bean, new LoginListener<String>() {
			@Override
			public void onSuccess(String result) {
				view.onNameSaved(name);
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				view.onError(errorCode, msg);
			}
		});
	}

	@Override
	public void saveGender(final String sex) {
		// Only sex is set on this bean.
		UserBean bean = new UserBean();
		bean.setSex(sex);
		model.submitUser(bean, new LoginListener<String>() {
			@Override
			public void onSuccess(String result) {
				// Here the server result is shown, not the submitted gender.
				view.onGenderUpdated(result);
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				view.onError(errorCode, msg);
			}
		});
	}

	@Override
	public void saveImage(final String imgUrl) {
		// Only imgUrl is set on this bean.
		UserBean bean = new UserBean();
		bean.setImgUrl(imgUrl);
		model.submitUser(bean, new LoginListener<String>() {
			@Override
			public void onSuccess(String result) {
				// As in saveName, success echoes the submitted imgUrl rather than the server
				// result.
				view.onAvatarSaved(imgUrl);
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				view.onError(errorCode, msg);
			}
		});
	}
}
