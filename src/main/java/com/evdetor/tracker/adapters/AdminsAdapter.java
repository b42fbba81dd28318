/*
 * Shows admin phone numbers in a RecyclerView, one row per string, with rows laid out
 * right-to-left for language "fa" and left-to-right otherwise. A remove tap only reports the row's
 * adapter position to the OnClicked listener and changes nothing. The list changes later: the
 * caller stores a pending index or number, then calls removePendingAdmin or addPendingAdmin. Each
 * of those applies the stored change, notifies the RecyclerView of that single row, and dismisses
 * the progress dialog if it is showing.
 */
package com.evdetor.tracker.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evdetor.tracker.R;

import java.util.List;

public class AdminsAdapter extends RecyclerView.Adapter<AdminsAdapter.Holder> {
    Context context;
    /**
     * Backing list, mutated in place by the pending add and remove methods, so the caller's list
     * sees the same changes.
     */
    List<String> numbers;
    OnClicked onClicked;
    /**
     * Defaults to "fa", so the one-argument constructor gives right-to-left rows.
     */
    String language = "fa";


    public class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_admin)
        LinearLayout layoutAdmin;
        @BindView(R.id.text_number)
        TextView textNumber;
        @BindView(R.id.button_remove)
        Button btnRemove;

        public Holder(View v) {
            super(v);
            ButterKnife.bind(this, v);

            btnRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener set through setOnClicked receives the position at tap time;
                    // removal waits for the pending-index calls.
                    onClicked.OnClick(getAdapterPosition());
                }
            });
        }
    }

    public AdminsAdapter(List<String> numbers) {
        this.numbers = numbers;
    }

    public AdminsAdapter(List<String> numbers, String language) {
        this.numbers = numbers;
        this.language = language;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_admin, parent, false);
        context = parent.getContext();

        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        holder.textNumber.setText(numbers.get(position));
        // Only the exact string "fa" selects right-to-left; any other value, including "FA", gives
        // left-to-right.
        if (language.equals("fa")) {
            holder.layoutAdmin.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_RTL);
        } else {
            holder.layoutAdmin.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_LTR);
        }
    }

    @Override
    public int getItemCount() {
        return numbers.size();
    }

    public void setOnClicked(OnClicked onClicked) {
        this.onClicked = onClicked;
    }

    private SweetAlertDialog progressDialog;

    public void setProgressDialog(SweetAlertDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    /**
     * NO_POSITION (-1) means no removal is pending, and the range check in removePendingAdmin
     * rejects it.
     */
    private int pendingRemovalIndex = RecyclerView.NO_POSITION;
    private String pendingNewAdmin = null;

    public void setPendingRemovalIndex(int position) {
        this.pendingRemovalIndex = position;
    }

    public void setPendingNewAdmin(String number) {
        this.pendingNewAdmin = number;
    }

    /**
     * Removes the stored index only while it is inside the list. For example, index 2 with three
     * numbers removes the third and notifies row 2. An out-of-range or unset index changes nothing
     * and stays stored. The dialog is dismissed either way, but its reference is kept, unlike in
     * dismissProgressDialog.
     */
    public void removePendingAdmin() {
        if (pendingRemovalIndex >= 0 && pendingRemovalIndex < numbers.size()) {
            numbers.remove(pendingRemovalIndex);
            notifyItemRemoved(pendingRemovalIndex);
            pendingRemovalIndex = RecyclerView.NO_POSITION;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Appends the stored number and notifies the new last row; with three numbers it lands at
     * index 3. A null number or one already listed is not added and stays pending, yet the dialog
     * is still dismissed.
     */
    public void addPendingAdmin() {
        if (pendingNewAdmin != null && !numbers.contains(pendingNewAdmin)) {
            numbers.add(pendingNewAdmin);
            notifyItemInserted(numbers.size() - 1);
            pendingNewAdmin = null;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Drops the dialog reference only when the dialog was showing; a hidden dialog stays
     * referenced.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
