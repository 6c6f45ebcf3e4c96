/*
 * Shows a purchase-intent form in an AlertDialog with a name, a sex choice, a phone number and a
 * grid of products that can be ticked. Tapping a grid cell flips its checkbox and writes the new
 * state into the matching ProductItem, so the list given to the constructor holds the selection.
 * On send the form is checked step by step. If every check passes, the name, sex, phone and a JSON
 * array of the selected product ids go to the registered OnClickSendListener.
 */
package com.cyleno.xkb_school_ab29.view.custom;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.util.PhoneUtil;
import com.cyleno.xkb_school_ab29.view.adapter.ProductAdapter;
import com.cyleno.xkb_school_ab29.view.model.ProductItem;

import java.util.List;

import org.json.JSONArray;

public class BuyEquipmentDialog extends AlertDialog {

    private ProductAdapter productAdapter;
    private Context mContext;
    private BuyEquipmentDialog.ViewHolder mViewHolder;
    private OnClickSendListener onClickSendListener;
    private List<ProductItem> productItems;

    /**
     * The list is stored by reference and its items are changed by taps. It may be null, in which
     * case no adapter is set on the grid.
     */
    public BuyEquipmentDialog(Context context, List<ProductItem> productItems) {
        super(context);
        this.mContext = context;
        this.productItems = productItems;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated and bound before setContentView so that initView can wire listeners
        // on the holder's views first.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_buy_equipment, null);
        mViewHolder = new ViewHolder(view);
        initView();
        setContentView(view);

        // 允许弹窗内的输入框弹出软键盘
        Window window = this.getWindow();
        // Clearing FLAG_NOT_FOCUSABLE and FLAG_ALT_FOCUSABLE_IM lets the EditTexts take focus and
        // receive input. SOFT_INPUT_STATE_VISIBLE asks for the keyboard to show when the dialog
        // opens.
        window.clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    static class ViewHolder {
        @BindView(R.id.et_name)
        EditText etName;
        @BindView(R.id.rb_man)
        RadioButton rbMan;
        @BindView(R.id.rb_women)
        RadioButton rbWomen;
        @BindView(R.id.et_phone_number)
        EditText etPhoneNumber;
        @BindView(R.id.gv_equipment)
        MyGridview gvEquipment;
        @BindView(R.id.btn_send_intent)
        Button btnSendIntent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private void initView() {
        mViewHolder.btnSendIntent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSendData();
            }
        });

        if (productItems != null) {
            productAdapter = new ProductAdapter(mContext, productItems);
            mViewHolder.gvEquipment.setAdapter(productAdapter);
        }

        mViewHolder.gvEquipment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes productItems directly, so the adapter must show items in
                // list order. The cast requires ProductAdapter to set its ViewHolder as each
                // cell's tag.
                ProductItem mProductItem = productItems.get(position);
                ProductAdapter.ViewHolder viewHolder = (ProductAdapter.ViewHolder) view.getTag();
                viewHolder.paySelectCb.toggle();// 当前checkBox选取反转
                mProductItem.setSelect(viewHolder.paySelectCb.isChecked());
                productAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 提交数据
     */
    private void setSendData() {
        // The checks stop at the first failure. An empty name shows a toast. A phone number
        // rejected by PhoneUtil returns with no toast from this method. No selected product shows
        // a toast.
        String name = mViewHolder.etName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showToast("请先输入采购人的姓名");
            return;
        }
        // The value is "男" only when rbMan is checked, and "女" in every other case, including when
        // neither button is checked.
        String sex = "女";
        if (mViewHolder.rbMan.isChecked()) {
            sex = "男";
        }
        String phoneNumber = mViewHolder.etPhoneNumber.getText().toString();
        if (!PhoneUtil.isPhoneNum(mContext, phoneNumber)) {
            return;
        }

        // For example, if getPrduct_id returns 3 and 7 for the two selected items, strIds becomes
        // "[3,7]".
        JSONArray jsonArray = new JSONArray();
        for (ProductItem mProductItem : productItems) {
            if (mProductItem.isSelect()) {
                jsonArray.put(mProductItem.getPrduct_id());
            }
        }

        if (jsonArray.length() == 0) {
            showToast("请选择意向产品！");
            return;
        }

        // Without a listener the validated data is dropped. The dialog never dismisses itself
        // after sending.
        if (onClickSendListener != null) {
            onClickSendListener.sendIntent(name, sex, phoneNumber,jsonArray.toString());
        }
    }

    public void setOnClickSendListener(OnClickSendListener mOnClickSendListener) {
        this.onClickSendListener = mOnClickSendListener;
    }

    public interface OnClickSendListener {
        void sendIntent(String name, String sex, String phoneNumber,
                        String strIds);
    }

    private void showToast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

}
