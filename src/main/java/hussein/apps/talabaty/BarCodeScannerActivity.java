/*
 * Looks up a product by barcode and returns it to the calling screen. onCreate wires the back
 * button, the submit button and the keyboard search action to onBarcode, and runs it at once for a
 * barcode found in the intent. onBarcode checks and logs the code, shows the progress bar and
 * posts it. The response goes to onProductFound, which either shows a message and stays open or
 * sets RESULT_OK and finishes.
 */
package hussein.apps.talabaty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.google.gson.GsonBuilder;

import hussein.apps.talabaty.Model.Logger;
import hussein.apps.talabaty.ModelApi.ProductDetailsResponse;
import hussein.apps.talabaty.Utils.AppConstants;
import hussein.apps.talabaty.Utils.LocaleManager;
import hussein.apps.talabaty.Utils.URls;
import hussein.apps.talabaty.Utils.Utils;
import hussein.apps.talabaty.Utils.volley.CustomStringRequest;
import hussein.apps.talabaty.Utils.volley.VolleySingleton;

import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Finds a product by its barcode. The code is typed (or handed over in the "barcode" extra) and
 * looked up on the server; the product found is returned to the caller as "product_id" and
 * "product".
 */
public class BarCodeScannerActivity extends AppCompatActivity {

    private EditText barcodeEditText;
    private ProgressBar progressBar;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleManager.onAttach(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bar_code_scanner);
        barcodeEditText = findViewById(R.id.barcodeEditText);
        progressBar = findViewById(R.id.progressBar);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        findViewById(R.id.submit_button).setOnClickListener(v -> onBarcode(barcodeEditText.getText().toString()));
        barcodeEditText.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search action is handled; returning false for other actions leaves them to
            // the default editor behavior.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                onBarcode(barcodeEditText.getText().toString());
                return true;
            }
            return false;
        });
        // A barcode from the caller is shown in the field and looked up without waiting for the
        // user.
        String barcode = getIntent().getStringExtra(AppConstants.BARCODE);
        if (barcode != null) {
            barcodeEditText.setText(barcode);
            onBarcode(barcode);
        }
    }

    private void onBarcode(String barcode) {
        // The code is trimmed before Utils.convertArabicDigitsToEnglish, so input of only spaces
        // counts as empty and sets an error on the field instead of sending a request.
        String code = Utils.convertArabicDigitsToEnglish(barcode.trim());
        if (code.isEmpty()) {
            barcodeEditText.setError(getString(R.string.enter_barcode));
            return;
        }
        // The user log is written before the request, so an attempt is recorded whether or not the
        // lookup succeeds.
        saveUserLog(code);
        progressBar.setVisibility(View.VISIBLE);
        CustomStringRequest request = new CustomStringRequest(Request.Method.POST, URls.BASE_URL + URls.GET_PRODUCT_BY_BARCODE,
                response -> {
                    progressBar.setVisibility(View.GONE);
                    Log.w("productBarcode", response);
                    onProductFound(response);
                }, error -> {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(this, VolleySingleton.errorMessageStringResource(error,
                    R.string.no_internet_connection, R.string.server_error), Toast.LENGTH_SHORT).show();
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("barcode", code);
                return params;
            }
        };
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    private void onProductFound(String response) {
        // Fields marked final, transient or static are skipped when parsing, and nulls are kept.
        ProductDetailsResponse productResponse = new GsonBuilder()
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                .serializeNulls().create().fromJson(response, ProductDetailsResponse.class);
        // A response counts as found only when it parses, has status true and carries a product.
        // Otherwise the server's message is shown, or barcode_not_found when there is no message.
        if (productResponse == null || !productResponse.isStatus() || productResponse.getProduct() == null) {
            String message = productResponse != null && productResponse.getMessage() != null
                    ? productResponse.getMessage() : getString(R.string.barcode_not_found);
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            return;
        }
        Intent result = new Intent();
        result.putExtra("product_id", productResponse.getProduct().getId());
        result.putExtra("product", productResponse.getProduct());
        setResult(RESULT_OK, result);
        finish();
    }

    private void saveUserLog(String barcode) {
        // Records a scan_barcode event on the explore tab's barcode_scanner view, with a timestamp
        // and the code. A JSON error only prints its stack trace, so the lookup still goes ahead.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("current_tab", "explore");
            jsonObject.put("current_view", "barcode_scanner");
            jsonObject.put("timestamp", Utils.getCurrentTimeStamp());
            jsonObject.put("action", "scan_barcode");
            jsonObject.put(AppConstants.BARCODE, barcode);
            Logger.getInstance().addUserLog(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
