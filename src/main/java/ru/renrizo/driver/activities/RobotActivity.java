/*
 * Builds a settings screen for an automatic mode: a master switch enables or greys out every view
 * tagged with the disableable string, searching the whole view tree. One radius picker serves two
 * fields, and the poputkaRadiusPick flag, set by whichever control opened it, picks which text
 * view shows the choice. Rate and service lists are multi-select pickers closed by an OK button.
 * fillPickers gives the dialogs their lists after they are built, and RobotModel groups fields
 * matching these controls.
 */
package ru.renrizo.driver.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

import ru.renrizo.common.activities.BaseActivity;
import ru.renrizo.driver.R;
import ru.renrizo.driver.adapters.TextViewSelectableAdapter;
import ru.renrizo.driver.dialog.PickerDialog;

public class RobotActivity extends BaseActivity {
    private Switch enabled;
    private View radiusClickArea;
    private TextView radiusText;
    private PickerDialog radiusPickerDialog;

    private Button poputkaRadiusChange;
    private EditText poputkaAddress;
    /**
     * Set just before the shared radius dialog opens and read by its click listener, so each
     * opener must set it first.
     */
    private boolean poputkaRadiusPick = false;
    private TextView poputkaRadiusText;
    private PickerDialog ratesDialog;
    private Button ratesButton;
    private PickerDialog servicesDialog;
    private Button servicesButton;
    private Switch chain;
    private Switch aeroport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(true, true, savedInstanceState);
        setContentView(R.layout.robot);

        enabled = (Switch) findViewById(R.id.enabled);
        radiusClickArea = findViewById(R.id.radius_click_area);
        radiusText = (TextView) findViewById(R.id.radius_text);
        poputkaRadiusChange = (Button) findViewById(R.id.change_poputka_radius);
        poputkaAddress = (EditText) findViewById(R.id.poputka_address);
        poputkaRadiusText = (TextView) findViewById(R.id.poputka_radius);
        chain = (Switch) findViewById(R.id.chain_switch);
        aeroport = (Switch) findViewById(R.id.aeroport_switch);
        ratesButton = (Button) findViewById(R.id.change_rates);
        servicesButton = (Button) findViewById(R.id.change_services);

        //Выключаем все если нужно
        enabled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reacts only to changes of the switch; until it is first toggled, the views keep
                // the enabled state the layout gives them.
                if (isChecked){
                    enableAll();
                }else{
                    disableAll();
                }
            }
        });

        //Радиус
        radiusPickerDialog = new PickerDialog(this,"Выберите радиус");
        radiusPickerDialog.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter holds Integer values, so this cast depends on the list set in
                // fillPickers().
                final Integer radius = (Integer)parent.getItemAtPosition(position);
                if (poputkaRadiusPick){
                    poputkaRadiusText.setText(String.format(getString(R.string.radius_format), radius));
                }else{
                    radiusText.setText(String.format(getString(R.string.km_format), radius));
                }
                radiusPickerDialog.dismiss();
            }
        });
        radiusClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                poputkaRadiusPick = false;
                radiusPickerDialog.show();
            }
        });
        poputkaRadiusChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                poputkaRadiusPick = true;
                radiusPickerDialog.show();
            }
        });

        //Тарифы
        ratesDialog = new PickerDialog(this,"Выберите тарифы");
        // The OK button only closes the dialog; the choices stay in the list's adapter.
        ratesDialog.enableOkButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratesDialog.dismiss();
            }
        });
        ratesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratesDialog.show();
            }
        });

        //Сервисы
        servicesDialog = new PickerDialog(this,"Выберите сервисы");
        servicesDialog.enableOkButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                servicesDialog.dismiss();
            }
        });
        servicesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                servicesDialog.show();
            }
        });

        // Has to run after the three dialogs exist, since it sets adapters and listeners on their
        // list views.
        fillPickers();
    }

    private void enableAll(){
        setEnabledAll((ViewGroup) findViewById(android.R.id.content), true);
    }

    private void disableAll(){
        setEnabledAll((ViewGroup) findViewById(android.R.id.content), false);
    }

    //Рекурсивно включаем/выключаем помеченные тегом view и меняем цвет текста
    private void setEnabledAll(ViewGroup vg, boolean enabled){
        for (int i = 0; i < vg.getChildCount(); i++) {
            View v = vg.getChildAt(i);
            // The tag must equal the disableable string resource; a view with another tag or none
            // keeps its state.
            if (v.getTag() != null && v.getTag().equals(getString(R.string.disableable))) {
                v.setEnabled(enabled);
                // Text views other than buttons become white when enabled and gray_light when
                // disabled; buttons keep their own text colour.
                if (v instanceof TextView && !(v instanceof Button)){
                    int textColor = enabled ? Color.WHITE :
                            getResources().getColor(R.color.gray_light);
                    ((TextView) v).setTextColor(textColor);
                }
            }
            if (v instanceof ViewGroup){
                setEnabledAll((ViewGroup) v,enabled);
            }

        }
    }

    private void fillPickers(){
        // Each Integer is shown through the item_picker layout's text view, and the radius click
        // listener reads it back as an Integer.
        final ArrayAdapter<Integer> adapter = new ArrayAdapter<>(this, R.layout.item_picker, R.id.text);
        adapter.add(1);
        adapter.add(2);
        adapter.add(3);
        adapter.add(5);
        adapter.add(10);
        adapter.add(15);
        radiusPickerDialog.getListView().setAdapter(adapter);

        ArrayList<String> rateList = new ArrayList<>();
        rateList.add("Лоукостер");
        rateList.add("Стандарт");
        rateList.add("Комфорт");
        rateList.add("Бизнес");
        // Rates and services use the same four colours, and their selection handling is left to
        // the adapter's own default click listener.
        TextViewSelectableAdapter rateAdapter = new TextViewSelectableAdapter(getResources().getColor(R.color.yellow),
                getResources().getColor(R.color.accent),getResources().getColor(R.color.accent),Color.WHITE);
        rateAdapter.setItems(rateList);
        ratesDialog.getListView().setAdapter(rateAdapter);
        ratesDialog.getListView().setOnItemClickListener(rateAdapter.getDefaultOnItemClickListener());


        ArrayList<String> servicesList = new ArrayList<>();
        servicesList.add("Дети");
        servicesList.add("Животные");
        servicesList.add("Кондиционер");
        TextViewSelectableAdapter servicesAdapter = new TextViewSelectableAdapter(getResources().getColor(R.color.yellow),
                getResources().getColor(R.color.accent),getResources().getColor(R.color.accent),Color.WHITE);
        servicesAdapter.setItems(servicesList);
        servicesDialog.getListView().setAdapter(servicesAdapter);
        servicesDialog.getListView().setOnItemClickListener(servicesAdapter.getDefaultOnItemClickListener());
    }

    /**
     * Plain holder with public mutable fields; rates and services map a name to a Boolean for each
     * entry.
     */
    public static class RobotModel{
        public boolean enabled;
        public int radius;
        public int poputkaRadius;
        public String poputkaAddress;
        public Map<String, Boolean> rates;
        public Map<String, Boolean> services;
        public boolean aeroport;
        public boolean chain;
    }
}
