package casio.formulas;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import casio.ads.AdsManager;
import casio.ads.FormulaHost;
import casio.formulas.check.FormulaCheckStore;
import casio.content.items.MessageGroup;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.formulas.FormulasActivity;

import java.io.DataOutputStream;

public class FormulasFragment extends Fragment {
    public UnsupportedOperationException unusedError;
    protected DataOutputStream outputStream;

    public static FormulasFragment newInstance(MessageGroup child) {
        Bundle args = new Bundle();
        args.putSerializable("data", child);
        FormulasFragment fragment = new FormulasFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private NoClassDefFoundError getNoClassError() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_formulas, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        final FragmentActivity activity = getActivity();

        AdsManager adsManager = null;
        if (activity instanceof FormulaHost) {
            adsManager = ((FormulaHost) activity).getAdsManager();
        }
        FormulaCheckStore checkStore = null;
        if (activity instanceof FormulasActivity) {
            checkStore = ((FormulasActivity) activity).getCheckStore();
        }
        MessageGroup child = (MessageGroup) getArguments().getSerializable("data");
        FormulaAdapter adapter = new FormulaAdapter(getContext(), child, adsManager, checkStore);
        if (activity instanceof FormulaAdapter.OnCheckedListener) {
            adapter.setCheckListener((FormulaAdapter.OnCheckedListener) activity);
        }
        adapter.setHasStableIds(false);
        recyclerView.setAdapter(adapter);
    }
}
