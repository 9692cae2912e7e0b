/*
 * Binds the activity_tax_calculator layout to four typed views: the amount EditText, the estimate
 * TextView, the policy-link LinearLayout and the policy TextView. Either inflate overload inflates
 * the layout unattached, adds it to the parent on request, and passes the root to bind. bind looks
 * up the four children in a fixed order and throws at the first one that is absent, naming its
 * resource id, so it never returns a partly filled binding.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norralix.android.R;

/**
 * View Binding for activity_tax_calculator: the purchase amount field, the estimated refund and
 * the tax policy link of TaxCalculatorActivity.
 */
public final class ActivityTaxCalculatorBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    public final EditText taxCalculatorInputEditText;
    public final TextView taxCalculatorEstimatedAmount;
    public final LinearLayout taxCalculatorPolicyLink;
    public final TextView taxCalculatorTaxPolicy;

    public ActivityTaxCalculatorBinding(@NonNull LinearLayout rootView, EditText taxCalculatorInputEditText,
                                        TextView taxCalculatorEstimatedAmount, LinearLayout taxCalculatorPolicyLink,
                                        TextView taxCalculatorTaxPolicy) {
        this.rootView = rootView;
        this.taxCalculatorInputEditText = taxCalculatorInputEditText;
        this.taxCalculatorEstimatedAmount = taxCalculatorEstimatedAmount;
        this.taxCalculatorPolicyLink = taxCalculatorPolicyLink;
        this.taxCalculatorTaxPolicy = taxCalculatorTaxPolicy;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTaxCalculatorBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root is neither attached nor sized by parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTaxCalculatorBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // Inflates with attachToParent false even when the caller asked to attach, so the view is
        // added only once, by the addView below. attachToParent true therefore needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_tax_calculator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTaxCalculatorBinding bind(@NonNull View rootView) {
        int id;

        // Lookups run in this order and the shared id variable holds the one being searched. An
        // error therefore names the first absent view: if both the estimate and the policy views
        // are gone, only the estimate's id is reported.
        id = R.id.tax_calculator_input_edit_text;
        EditText taxCalculatorInputEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
        if (taxCalculatorInputEditText == null) throw missingId(rootView, id);

        id = R.id.tax_calculator_estimated_amount;
        TextView taxCalculatorEstimatedAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (taxCalculatorEstimatedAmount == null) throw missingId(rootView, id);

        id = R.id.tax_calculator_policy_link;
        LinearLayout taxCalculatorPolicyLink = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (taxCalculatorPolicyLink == null) throw missingId(rootView, id);

        id = R.id.tax_calculator_tax_policy;
        TextView taxCalculatorTaxPolicy = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (taxCalculatorTaxPolicy == null) throw missingId(rootView, id);

        // rootView must itself be a LinearLayout, since it is cast without a check.
        return new ActivityTaxCalculatorBinding((LinearLayout) rootView, taxCalculatorInputEditText,
                taxCalculatorEstimatedAmount, taxCalculatorPolicyLink, taxCalculatorTaxPolicy);
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int id) {
        // getResourceName yields package:type/entry, and throws Resources.NotFoundException if the
        // root's resources do not know the id.
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
