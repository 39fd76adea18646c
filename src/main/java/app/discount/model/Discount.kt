/*
 * Gson-mapped discount entry: JSON keys fill private fields, but only type and amount have getters
 * here, while id and name are parsed without one.
 */
package app.discount.model

import com.jalsavik.zhaimao.find.bean.BaseBean
import com.google.gson.annotations.SerializedName

class Discount : BaseBean() {

    // 抵佣类型，决定列表中显示的文案（1 或 2）
    @SerializedName("type")
    private var type: Int = 0

    @SerializedName("id")
    private var id: Int = 0

    @SerializedName("name")
    private var name: String=""

    @SerializedName("amount")
    private var amount: Int = 0

    fun getAmount(): Int {
        return amount
    }

    fun getType() =  type
}
