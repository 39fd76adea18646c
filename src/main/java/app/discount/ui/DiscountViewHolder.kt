/*
 * Renders one discount row. The base constructor inflates the layout and then calls onBindView,
 * which caches both text views, so bindData works only after construction.
 */
package app.discount.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.discount.model.Discount
import com.jalsavik.zhaimao.R
import com.jalsavik.zhaimao.baselibrary.adapter.BaseViewHolder

class DiscountViewHolder(parent: ViewGroup) :
    BaseViewHolder<Discount>(parent) {

    private lateinit var tvDiscountsText: TextView
    private lateinit var tvDiscounts: TextView
    override fun createItemView(parent: ViewGroup, viewType: Int): View {
        return LayoutInflater.from(parent.context).inflate(R.layout.app_item_discounts, parent, false)
    }

    override fun onBindView(itemView: View, viewType: Int) {
        super.onBindView(itemView, viewType)
        tvDiscountsText = itemView.findViewById(R.id.tv_discounts_text)
        tvDiscounts = itemView.findViewById(R.id.tv_discounts)
    }

    @SuppressLint("SetTextI18n")
    fun bindData(discount: Discount?) {
        // A null discount, or a type other than 1 or 2, leaves the label untouched, so a reused
        // view keeps its earlier label.
        when (discount?.getType()) {
            1 -> tvDiscountsText.text = "安家抵佣"
            2 -> tvDiscountsText.text = "物业抵佣"
        }
        // A null discount shows 0; an amount of 50 renders as "-50元".
        tvDiscounts.text = String.format("-%s元", discount?.getAmount() ?: 0)
    }
}
