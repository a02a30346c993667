/*
 * Connects the detail screen's views to the fields of a BigDoorDetailsActivity and later
 * disconnects them. The constructor looks up each view in source by id and assigns it to the
 * matching field. It then wires five clickable views to the activity's OnCLickView, and unbind
 * reverses both steps. The constructor needs a source that already holds the layout with all these
 * ids, and unbind may be called only once.
 */
package com.lib.jiabao.view.main.order.bigdoor;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.jiabao.R;

/**
 * Binds the order detail views of BigDoorDetailsActivity and routes its five buttons to OnCLickView.
 */
public class BigDoorDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Held so unbind can clear the activity's fields. unbind sets it to null, which marks the
     * bindings as cleared.
     */
    private BigDoorDetailsActivity target;

    /**
     * The five views that get click listeners, kept so unbind can remove exactly those listeners.
     */
    private View[] clickViews;

    @UiThread
    public BigDoorDetailsActivity_ViewBinding(final BigDoorDetailsActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or the view has another type. A layout change
        // that drops or retypes one of these views therefore fails here at once, with the field
        // named in the message.
        target.tvStatusTitle = Utils.findRequiredViewAsType(source, R.id.tv_status_title, "field 'tvStatusTitle'", TextView.class);
        target.tvModifyDoorTime = Utils.findRequiredViewAsType(source, R.id.tv_modify_door_time, "field 'tvModifyDoorTime'", TextView.class);
        target.tvRecoveryName = Utils.findRequiredViewAsType(source, R.id.tv_recovery_name, "field 'tvRecoveryName'", TextView.class);
        target.tvRecoveryPhone = Utils.findRequiredViewAsType(source, R.id.tv_recovery_phone, "field 'tvRecoveryPhone'", TextView.class);
        target.tvWaitingDoorTime = Utils.findRequiredViewAsType(source, R.id.tv_waiting_door_time, "field 'tvWaitingDoorTime'", TextView.class);
        target.llRecovety = Utils.findRequiredViewAsType(source, R.id.ll_recovery, "field 'llRecovety'", LinearLayout.class);
        target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tv_contact_name, "field 'tvContactName'", TextView.class);
        target.tvContactPhone = Utils.findRequiredViewAsType(source, R.id.tv_contact_phone, "field 'tvContactPhone'", TextView.class);
        target.tvVisitAddress = Utils.findRequiredViewAsType(source, R.id.tv_visit_address, "field 'tvVisitAddress'", TextView.class);
        target.llOrderEvent = Utils.findRequiredViewAsType(source, R.id.ll_order_event, "field 'llOrderEvent'", LinearLayout.class);
        // The field recyclerView is bound to the id recycleView; renaming either side must keep
        // the two in step.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
        target.rgElevator = Utils.findRequiredViewAsType(source, R.id.rg_elevator, "field 'rgElevator'", RadioGroup.class);
        target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
        target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", RadioButton.class);
        target.txt_price = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txt_price'", TextView.class);
        target.etFloor = Utils.findRequiredViewAsType(source, R.id.et_floor, "field 'etFloor'", EditText.class);
        target.floor_ll = Utils.findRequiredViewAsType(source, R.id.floor_ll, "field 'floor_ll'", LinearLayout.class);
        target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
        target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
        target.llPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
        target.tvPayNumber = Utils.findRequiredViewAsType(source, R.id.tv_pay_number, "field 'tvPayNumber'", TextView.class);
        target.tvWasteNumber = Utils.findRequiredViewAsType(source, R.id.tv_waste_number, "field 'tvWasteNumber'", TextView.class);
        target.tvCancelAppointment = Utils.findRequiredViewAsType(source, R.id.tv_cancel_appointment, "field 'tvCancelAppointment'", TextView.class);
        target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
        target.llWaiting = Utils.findRequiredViewAsType(source, R.id.ll_waiting, "field 'llWaiting'", LinearLayout.class);
        target.llState = Utils.findRequiredViewAsType(source, R.id.ll_state, "field 'llState'", LinearLayout.class);
        // iv_back and ll_payment are looked up only here; the other three are also bound as fields
        // above. OnCLickView tells the five apart by the view it receives.
        int[] ids = {R.id.iv_back, R.id.tv_cancel_appointment, R.id.tv_recovery_phone, R.id.ll_payment, R.id.tv_modify_door_time};
        clickViews = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'OnCLickView'");
            // The debouncing listener drops a click that follows another debounced click too
            // closely, so a quick double tap reaches OnCLickView once.
            clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // Passes the clicked view on, so the activity decides by its id which of the
                    // five was pressed.
                    target.OnCLickView(p0);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        BigDoorDetailsActivity target = this.target;
        // A second unbind throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views, and the layout holding them, be freed while the
        // activity object lives on. After this, the activity must not use these fields.
        target.tvStatusTitle = null;
        target.tvModifyDoorTime = null;
        target.tvRecoveryName = null;
        target.tvRecoveryPhone = null;
        target.tvWaitingDoorTime = null;
        target.llRecovety = null;
        target.tvContactName = null;
        target.tvContactPhone = null;
        target.tvVisitAddress = null;
        target.llOrderEvent = null;
        target.recyclerView = null;
        target.rgElevator = null;
        target.rb1 = null;
        target.rb2 = null;
        target.txt_price = null;
        target.etFloor = null;
        target.floor_ll = null;
        target.tvOrderNumber = null;
        target.tvOrderTime = null;
        target.llPay = null;
        target.tvPayNumber = null;
        target.tvWasteNumber = null;
        target.tvCancelAppointment = null;
        target.tvOrderStatus = null;
        target.llWaiting = null;
        target.llState = null;
        // Removes only the listeners set in the constructor. Without this, the views would keep
        // calling OnCLickView on the activity after unbind.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;
    }
}
