/*
 * Test screen built on JYSASDK: on creation it initialises the SDK with empty arguments and asks
 * for login at once, and its button sends one fixed pay order.
 */
package com.branovex.unipaytest;

import android.os.Bundle;
import android.view.View;

public class MainActivity extends JYSASDK {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        JYSASDK.getInstance().initSDK(this, "", "");
        JYSASDK.getInstance().callSdkFunctionFromTs(SDKCOMND_TYPE_LOGIN, "");
        findViewById(R.id.btnBilling).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tests expect this price of 1999 to appear as 19.99 in the pay dialog.
                JYSASDK.getInstance().callSdkFunctionFromTs(SDKCOMND_TYPE_PAY,
                        "{\"price\":1999,\"notifyURL\":\"\",\"orderCode\":\"1\",\"title\":\"金币\"}");
            }
        });
    }
}
