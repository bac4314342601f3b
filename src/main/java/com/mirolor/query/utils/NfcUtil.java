/*
 * The constructor stores in static fields everything NFC foreground dispatch needs for one
 * activity: its adapter, a pending intent that brings that same activity back on top, intent
 * filters and a tech list. Each new NfcUtil overwrites those fields, so they always describe the
 * activity passed most recently. isOPen and readNFCId are static and need no instance.
 */
package com.mirolor.query.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.MifareUltralight;
import android.nfc.tech.Ndef;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcB;
import android.nfc.tech.NfcF;
import android.nfc.tech.NfcV;
import android.os.Build;
import android.os.Parcelable;

/**
 * Foreground-dispatch settings for the given activity, NFC state and the tag id.
 */
public class NfcUtil {
    /**
     * Null when the device has no NFC hardware.
     */
    public static NfcAdapter mNfcAdapter;
    public static PendingIntent mPendingIntent;
    public static IntentFilter[] mIntentFilter;
    public static String[][] mTechList;

    public NfcUtil(Activity activity) {
        mNfcAdapter = NfcAdapter.getDefaultAdapter(activity);
        // SINGLE_TOP makes a tag reach a running instance through onNewIntent instead of starting
        // a second copy of the activity.
        Intent intent = new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // From Android 12 a pending intent must state whether it is mutable. This one is mutable,
        // so the system can add the tag extras when it fires.
        mPendingIntent = PendingIntent.getActivity(activity, 0, intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
        IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
        try {
            // Accepts any MIME type, so an NDEF tag matches whatever its content.
            ndef.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException ignored) {
        }
        mIntentFilter = new IntentFilter[]{ndef, new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED),
                new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED)};
        // Each inner array is a separate alternative, so a tag with any one of the listed
        // technologies matches.
        mTechList = new String[][]{{NfcA.class.getName()}, {NfcB.class.getName()}, {NfcF.class.getName()},
                {NfcV.class.getName()}, {IsoDep.class.getName()}, {Ndef.class.getName()},
                {MifareClassic.class.getName()}, {MifareUltralight.class.getName()}};
    }

    /**
     * @return 0 no NFC hardware, 1 NFC off, 2 NFC on
     */
    public static int isOPen(Context context) {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
        if (adapter == null) {
            return 0;
        }
        return adapter.isEnabled() ? 2 : 1;
    }

    /**
     * The tag id as upper-case hex without separators, e.g. "04A2B3"; null without a tag.
     */
    public static String readNFCId(Intent intent) {
        Parcelable tag = intent == null ? null : intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        byte[] id = tag instanceof Tag ? ((Tag) tag).getId() : null;
        if (id == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : id) {
            // Writes two upper-case hex digits per byte and keeps leading zeros, so bytes 0x04 and
            // 0xA2 give "04A2". A negative Java byte still prints as two digits, because %X
            // formats a Byte as its unsigned value, e.g. -94 prints as A2.
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
