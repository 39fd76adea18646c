package com.jalsavik.zhaimao.find.presenter;

import com.jalsavik.zhaimao.find.bean.UserBean;
import com.jalsavik.zhaimao.find.callback.LoginListener;
import com.jalsavik.zhaimao.find.api.FeedbackRepository;
import com.jalsavik.zhaimao.find.api.SubmitSource;
import com.jalsavik.zhaimao.find.mvp.view.FeedbackView2;

/**
 * Each submit method sends a UserBean with a single field set. All other fields keep the bean's
 * defaults.
 */
public class FeedbackPresenter implements FeedbackActions {

	private SubmitSource<String> model = new FeedbackRepository();
	private FeedbackView2 view;

	public FeedbackPresenter(FeedbackView2 view) {
		this.view = view;
	}

	@Override
	public void submitPhone(final String phone) {
		UserBean bean = new UserBean();
		bean.setName(phone);
		// On success the phone that was submitted is shown, not the server result.
		model.submitUser(bean, new LoginListener<String>() {
			@Override
			public void onSuccess(String result) {
				view.showPhone(phone);
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				view.onError(errorCode, msg);
			}
		});
	}

	@Override
	public void submitEmail(final String email) {
		UserBean bean = new UserBean();
		bean.setSex(email);
		model.submitUser(bean, new LoginListener<String>() {
			@Override
			public void onSuccess(String result) {
				// Here the server result is shown, not the submitted email.
				view.showEmail(result);
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				view.onError(errorCode, msg);
			}
		});
	}

	@Override
	public void submitName(final String name) {
		UserBean bean = new UserBean();
		bean.setImgUrl(name);
		model.submitUser(bean, new LoginListener<String>() {
			@Override
			public void onSuccess(String result) {
				view.showName(name);
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				view.onError(errorCode, msg);
			}
		});
	}
}
