/*
 * Carries a coin's deposit and withdrawal limits, fees, status ints and network list, and passes
 * them between Android components as a Parcelable. The Parcel constructor reads fields in exactly
 * the order writeToParcel writes them. Adding, removing or reordering a field on one side but not
 * the other shifts every later value.
 */
package com.welvivia.mytoken.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvivia.mytoken.rest.v1.dto.NetWork;

import java.util.ArrayList;
import java.util.List;

public class SelectSymbolBean implements Parcelable {
    public String coin;
    public double withdrawFeeMin;
    public double withdrawOneMinNew;
    public int coinsDepositStatus;
    public int coinsWithdrawStatus;
    public int coinsWithdrawNumber;
    public String withdrawOneMaxNew;
    public String withdrawFeeMax;
    public List<NetWork> networks;

    protected SelectSymbolBean(Parcel in) {
        coin = in.readString();
        withdrawFeeMin = in.readDouble();
        withdrawOneMinNew = in.readDouble();
        coinsDepositStatus = in.readInt();
        coinsWithdrawStatus = in.readInt();
        coinsWithdrawNumber = in.readInt();
        withdrawOneMaxNew = in.readString();
        withdrawFeeMax = in.readString();
        // networks gets a fresh list first because readList adds elements into the list it is
        // handed. NetWork's class loader lets those elements be rebuilt from the parcel.
        networks=new ArrayList<>();
        in.readList(networks, NetWork.class.getClassLoader());
    }

    public static final Creator<SelectSymbolBean> CREATOR = new Creator<SelectSymbolBean>() {
        @Override
        public SelectSymbolBean createFromParcel(Parcel in) {
            return new SelectSymbolBean(in);
        }

        @Override
        public SelectSymbolBean[] newArray(int size) {
            return new SelectSymbolBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0, as no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(coin);
        dest.writeDouble(withdrawFeeMin);
        dest.writeDouble(withdrawOneMinNew);
        dest.writeInt(coinsDepositStatus);
        dest.writeInt(coinsWithdrawStatus);
        dest.writeInt(coinsWithdrawNumber);
        dest.writeString(withdrawOneMaxNew);
        dest.writeString(withdrawFeeMax);
        // The list goes last on both sides, matching the readList at the end of the constructor.
        dest.writeList(networks);
    }
}
