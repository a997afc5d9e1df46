/*
 * A dialog that fetches the vaccines available for an animal type, lets the user tick some, and
 * reports the chosen names and ids to a MapListCallback. onCreate binds the views and starts an
 * async request. The HTTP callback turns the response's data entries into BacterinBean objects and
 * sends the list to the Handler as message 4. The Handler shows the list, or dismisses the dialog
 * with a warning when the list is null or empty. Confirm collects the checked entries into a name
 * list and an id list and passes them on as a map that holds at most one entry.
 */
package bar.barcode.ui.vaccine;

import bar.barcode.config.AppConfig;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import bar.barcode.R;
import bar.barcode.callback.HttpCallback;
import bar.barcode.callback.MapListCallback;
import bar.barcode.entry.BacterinBean;
import bar.barcode.entry.HttpBean;
import bar.barcode.entry.Params;
import bar.barcode.entry.farmer.Medicine;
import bar.barcode.http.HttpManager2;
import bar.barcode.recyle.BacterinAdapter;
import bar.barcode.util.ToastUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VaccineSelectDialog extends Dialog implements View.OnClickListener{
    private TextView cancelButton,confirmButton;
    private ListView listView;
    private Context context;
    /**
     * The last successfully parsed response; it is only read inside the success callback.
     */
    private Medicine  medicine;
    private Gson gson=new Gson();
    private MapListCallback callback;
    private List<BacterinBean> vaccines;
    private int animalType;
    /**
     * Created on the thread that builds the dialog, so the list is shown on that thread. An empty
     * message 4 with no obj sets vaccines to null and is treated like an empty list.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==4)
            {
                vaccines=(List<BacterinBean>) msg.obj;
                if(vaccines!=null&&vaccines.size()>0)
                {
                    showVaccines(vaccines);
                }else
                {
                    dismiss();
                    ToastUtil.show(context,"暂无疫苗可选", ToastUtil.Showstate.WARNING);
                }
            }
        }
    };
    //存放选中的疫苗名称
    private List<String> selectedNames = new ArrayList<>();
    //存放选中疫苗的id
    private List<Integer> selectedIds = new ArrayList<>();
    //存放所有数据的map
    private Map<List<String>,List<Integer>>  selectionMap=new HashMap<>();

    /**
     * Only stores its arguments; loading starts in onCreate, when the dialog is first shown.
     */
    public VaccineSelectDialog(Context context, int animaltype,MapListCallback callback) {
        super(context, R.style.MyDialog_DimEnabled);
        this.context = context;
        this.callback=callback;
        this.animalType=animaltype;

    }
    private void loadVaccines(int animalType)
    {
        Params params=Params.createParams();
        params.add("animaltype", animalType);
        HttpManager2.getInstance().getAsync(AppConfig.url("https://tracing.example:466/Livestock/api/Common/GetDrugMode"), params, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean body, int dataCount) {
                // A null body or an empty response sends no message, so the dialog stays open with
                // an empty list.
                if (body == null) {
                    return;
                }
                String response = body.response;
                if (!TextUtils.isEmpty(response)) {
                    try {
                        medicine = gson.fromJson(response, Medicine.class);
                    }catch (Exception e)
                    {
                        e.printStackTrace();;
                        // A parse failure sends an empty message 4, which dismisses the dialog
                        // with the no-vaccines warning.
                        handler.sendEmptyMessage(4);
                    }
                    List<BacterinBean> bacterinlists=new ArrayList<>();
                    // Only a result code of 200 builds and sends the list; any other code sends
                    // nothing.
                    if (medicine != null&&medicine.getResultCode()== 200) {
                        for(int i=0;i<medicine.getData().size();i++)
                        {
                            Medicine.DataBean drug=medicine.getData().get(i);
                            BacterinBean bacterinBean=new BacterinBean();
                            bacterinBean.setAnimaltype(drug.getAnimaltype());
                            bacterinBean.setBacterinid(drug.getBacterinid());
                            bacterinBean.setBacterinname(drug.getBacterinname());
                            bacterinlists.add(bacterinBean);
                        }
                        // The list is handed to the handler rather than set here, so the adapter
                        // is attached on the handler's thread.
                        Message message=new Message();
                        message.obj=bacterinlists;
                        message.what=4;
                        handler.sendMessage(message);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                // A request error is shown the same way as an empty list: the dialog is dismissed
                // and a warning appears.
                handler.sendEmptyMessage(4);
            }
        });
    }
    private void bindViews() {
        cancelButton=findViewById(R.id.vaccine_cancel);
        cancelButton.setOnClickListener(this);
        confirmButton=findViewById(R.id.vaccine_confirm);
        confirmButton.setOnClickListener(this);
        listView=findViewById(R.id.list_view);

    }

    private void showVaccines(List<BacterinBean> lists) {
        // The adapter receives the same bean objects as vaccines, so confirm reads isChecked from
        // these beans.
        listView.setAdapter(new BacterinAdapter(context,lists));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.vaccine_cancel:
                dismiss();
                break;
            case R.id.vaccine_confirm:
                if(selectedNames!=null)
                {
                    selectedNames.clear();
                }
                // When vaccines is null the loop does not run, and the callback gets the map as it
                // already stands.
                for(int i=0;vaccines!=null&&i<vaccines.size();i++)
                {
                    if(vaccines.get(i).isChecked)
                    {
                        String name=vaccines.get(i).getBacterinname();
                        int bacterinId=vaccines.get(i).getBacterinid();
                        // Empty names are skipped but their ids are still collected, and repeated
                        // names or ids are added only once.
                        if(!TextUtils.isEmpty(name)){
                            if(!selectedNames.contains(name))
                                selectedNames.add(name);
                        }
                        if(!selectedIds.contains(bacterinId))
                            selectedIds.add(bacterinId);
                        // The key and value are copies of the current lists, replacing any
                        // earlier entry.
                        selectionMap.clear();
                        selectionMap.put(new ArrayList<>(selectedNames),new ArrayList<>(selectedIds));
                    }
                }
                // Called even when nothing is checked.
                callback.onResult(selectionMap);
                dismiss();
                //selectedNames 和 selectedIds 都可能有数据
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vaccine_select);
        // Views must be bound before loading starts, since showing the list needs listView.
        bindViews();
        loadVaccines(animalType);
    }

}
