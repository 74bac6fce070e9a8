/*
 * Fragment that shows one TurboMission: an arrowed address list, the services panel with its
 * optional comment, and a money line giving the initial amount, the extra amount and the total,
 * with the extra part colored orange. The mission must be handed over through setTurboMission
 * before the view is created, because onCreateView fills the fields once through updateFields.
 * Later changes need another updateFields call.
 */
package ru.renrizo.driver.dev.turbo;

import android.app.Fragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.renrizo.driver.R;
import ru.renrizo.driver.dev.view.ArrowedAddressList;
import ru.renrizo.driver.dev.view.ServicesView;

public class TurboMissionInfoFragment extends Fragment
{
    private TurboMission turboMission;
    private ArrowedAddressList arrowedAddressList;
    private TextView moneyText;
    private ServicesView servicesView;
    private Typeface tf;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_turbo_order, container, false);

        arrowedAddressList = (ArrowedAddressList) rootView.findViewById(R.id.turbo_multi_address_line);
        moneyText = (TextView) rootView.findViewById(R.id.turbo_money_string);
        servicesView = (ServicesView) rootView.findViewById(R.id.services_view);

        updateFields();

        return rootView;
    }

    public void setTurboMission(TurboMission turboMission)
    {
        this.turboMission = turboMission;
    }

    /**
     * Needs a mission and an existing view. The three numbers go into the turbo_money_format
     * resource in the order initial, plus, total. The orange span runs from the first "+" up to
     * but not including the first "=". If the format produced "400 + 100 = 500", the span would
     * cover "+ 100 ".
     */
    public void formatMoneyString()
    {
        String initialString = String.valueOf(turboMission.getInitialMoney());
        String plusString = String.valueOf(turboMission.getPlusMoney());
        String finalString = String.valueOf(turboMission.getResultMoney());
        String result = String.format(getString(R.string.turbo_money_format), initialString, plusString, finalString);

        Spannable span = new SpannableString(result);

        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)),
                result.indexOf("+"), result.indexOf("="),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if(result != null)
            moneyText.setText(span);
    }

    public void setTypeface(Typeface tf)
    {
        this.tf = tf;
    }

    public void updateFields()
    {
        if(turboMission != null)
        {
            // A null typeface leaves the font from the fixed text style in place.
            arrowedAddressList.setAddressList(turboMission.getAddressList(), null, R.style.Font_100_bold_white);
            servicesView.initialize(turboMission.getServiceList());

            if(turboMission.getComment() != null)
                servicesView.setComment(turboMission.getComment());

            formatMoneyString();
        }
    }
}
