/*
 * View contract that receives the URL strings produced by an image upload, as a list.
 */
package com.jalsavik.zhaimao.mvp.view;

import java.util.List;

public interface IuploadView extends IView {


      void setPicUrl(List<String> resutlJSON);


}
