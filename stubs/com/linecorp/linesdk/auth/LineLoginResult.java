// Stand-in for the LINE login SDK's result (see LineLoginApi.java): a is the response code, d the
// credential with its access token a, I the error.
package com.linecorp.linesdk.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.linesdk.LineApiError;

import login.LineResponseCode;

public final class LineLoginResult implements Parcelable {
    public final LineResponseCode a;
    public final Credential d;
    public final LineApiError I;

    public LineLoginResult(LineResponseCode code, String accessToken, LineApiError error) {
        this.a = code;
        this.d = new Credential(accessToken);
        this.I = error;
    }

    public static LineLoginResult a(LineResponseCode code, LineApiError error) {
        return new LineLoginResult(code, null, error);
    }

    public static final class Credential {
        public final String a;

        Credential(String accessToken) {
            this.a = accessToken;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(a.ordinal());
        out.writeString(d.a);
        out.writeInt(I == null ? 0 : I.code);
        out.writeString(I == null ? null : I.message);
    }

    public static final Creator<LineLoginResult> CREATOR = new Creator<LineLoginResult>() {
        @Override
        public LineLoginResult createFromParcel(Parcel in) {
            LineResponseCode code = LineResponseCode.values()[in.readInt()];
            String token = in.readString();
            int errorCode = in.readInt();
            String message = in.readString();
            // An error survives the parcel only with a non-null message; the token, null or not,
            // always comes back inside a Credential.
            return new LineLoginResult(code, token, message == null ? null : new LineApiError(errorCode, message));
        }

        @Override
        public LineLoginResult[] newArray(int size) {
            return new LineLoginResult[size];
        }
    };
}
