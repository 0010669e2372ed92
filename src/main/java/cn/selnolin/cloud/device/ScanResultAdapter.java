/*
 * Shows a list of DeviceWrap rows, in one of two modes chosen by scanModel. In scan mode each row
 * shows the signal strength and an estimated distance; otherwise it shows the PIN, which can be
 * masked. Rows are added with addDataToGroup and cleared with clearData, and notifying the list is
 * up to the caller. A tap makes the tapped row the only selected one, redraws the list, then
 * reports the row's current position to the listener.
 */
package cn.selnolin.cloud.device;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.selnolin.cloud.databinding.DeviceItemBinding;
import cn.selnolin.support.utils.ByteUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One list of pens on the device screen: the scanned pens (scan model) or the user's bound pens.
 * A scanned row shows the signal and the distance it gives; a bound row shows the pen's PIN,
 * masked while hidPinAble is set. A tap selects the row and hands its DeviceWrap, as the view's
 * tag, to the listener.
 */
public class ScanResultAdapter extends RecyclerView.Adapter<ScanResultAdapter.ViewHolder> {

    private final Context context;
    private final MyClickListener listener;
    private final List<DeviceWrap> data = new ArrayList<>();
    /**
     * Changing the mode does not redraw; rows already shown keep their old text until the next
     * notify.
     */
    private boolean scanModel;
    /**
     * Unlike scanModel, changing this redraws at once, so the PIN masking takes effect
     * immediately.
     */
    private boolean hidPinAble;

    public ScanResultAdapter(Context context, MyClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setScanModel(boolean scanModel) {
        this.scanModel = scanModel;
    }

    public void setHidPinAble(boolean hidPinAble) {
        this.hidPinAble = hidPinAble;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list: edits made through it are not announced to the RecyclerView until
     * some notify call.
     */
    public List<DeviceWrap> getData() {
        return data;
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * Passing notify false lets a caller add many rows and redraw once at the end.
     */
    public void addDataToGroup(DeviceWrap deviceWrap, boolean notify) {
        data.add(deviceWrap);
        if (notify) {
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(DeviceItemBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DeviceWrap deviceWrap = data.get(position);
        holder.binding.tv.setText(deviceWrap.getName());
        holder.binding.tvMac.setText(deviceWrap.getMac());
        if (scanModel) {
            // rssi is read directly from the nested class's private field. For example, -60 shows
            // "-60dBm", and a distance of 1.234 from getDistance shows "1.2m".
            holder.binding.tvRs.setText(deviceWrap.rssi + "dBm");
            holder.binding.tvDis.setText(String.format("%.1fm", ByteUtil.getDistance(deviceWrap.rssi)));
        } else {
            // When masked, every PIN shows as "****", whatever its length.
            holder.binding.tvRs.setText(hidPinAble ? "****" : deviceWrap.getPin());
            // Recycled holders may carry a distance from scan mode, so it is cleared explicitly.
            holder.binding.tvDis.setText("");
        }
        // The row background marks the connected pen; the icon below marks the tapped one.
        holder.binding.llItem.setSelected(deviceWrap.isParid());
        holder.binding.ivSlected.setSelected(deviceWrap.isClick());
        // The tag lets the listener get the DeviceWrap from the view it receives.
        holder.binding.getRoot().setTag(deviceWrap);
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag before setting this row's keeps at most one row selected;
                // the full redraw repaints the row that lost its selection.
                for (DeviceWrap wrap : data) {
                    wrap.setClick(false);
                }
                deviceWrap.setClick(true);
                notifyDataSetChanged();
                // The position is read at click time rather than captured at bind time, because
                // rows may have moved since; it can be RecyclerView.NO_POSITION during a layout
                // change.
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final DeviceItemBinding binding;

        ViewHolder(DeviceItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface MyClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * One pen in a list. The MAC is kept in the reversed form BaseApplication.reverseMac gives.
     */
    public static class DeviceWrap {
        private String name;
        private String mac;
        /**
         * There is no getter; onBindViewHolder reads this field directly to show the signal and
         * the distance.
         */
        private int rssi;
        private String deviceStyle;
        private boolean scanAble;
        private String deviceId;
        private String deviceVersion;
        private String maxX;
        private String maxY;
        /**
         * Set for the pen that is connected.
         */
        private boolean parid;
        private boolean click;
        /**
         * Starts as "", so getPin returns null only after setPin(null).
         */
        String pin = "";
        /**
         * Set when the pin was typed in by the user rather than taken from the server.
         */
        private boolean pinAble;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setRssi(int rssi) {
            this.rssi = rssi;
        }

        public void setDeviceStyle(String deviceStyle) {
            this.deviceStyle = deviceStyle;
        }

        public void setScanAble(boolean scanAble) {
            this.scanAble = scanAble;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setDeviceVersion(String deviceVersion) {
            this.deviceVersion = deviceVersion;
        }

        public void setMaxX(String maxX) {
            this.maxX = maxX;
        }

        public void setMaxY(String maxY) {
            this.maxY = maxY;
        }

        public boolean isParid() {
            return parid;
        }

        public void setParid(boolean parid) {
            this.parid = parid;
        }

        public boolean isClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
        }

        public String getPin() {
            return pin;
        }

        public void setPin(String pin) {
            this.pin = pin;
        }

        public boolean isPinAble() {
            return pinAble;
        }

        public void setPinAble(boolean pinAble) {
            this.pinAble = pinAble;
        }
    }
}
