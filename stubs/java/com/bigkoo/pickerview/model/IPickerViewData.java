/* Stand-in for Android-PickerView 2.x's IPickerViewData (com.bigkoo:pickerview, not served by any
 * registry): an option that gives the text its picker column shows. */
package com.bigkoo.pickerview.model;

public interface IPickerViewData {

    String getPickerViewText();
}
