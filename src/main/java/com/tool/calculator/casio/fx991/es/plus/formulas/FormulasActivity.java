package com.tool.calculator.casio.fx991.es.plus.formulas;

import android.content.res.XmlResourceParser;
import android.os.Bundle;

import casio.content.items.MessageGroup;
import casio.formulas.FormulaAdapter;
import casio.formulas.FormulasFragment;
import casio.formulas.check.FormulaCheckStore;

import com.tool.calculator.casio.fx991.es.plus.BaseActivity;
import com.tool.calculator.casio.fx991.es.plus.R;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayDeque;

/**
 * The formula tree of res/xml/formulas.xml; the group whose title is EXTRA_DOCUMENT_ID opens on
 * its own. Checked formulas are kept in the check store.
 */
public class FormulasActivity extends BaseActivity implements FormulaAdapter.OnCheckedListener {
    public static final String EXTRA_DOCUMENT_ID = "com.tool.calculator.casio.fx991.es.plus.formulas.ytivitcAsalumroF_LYQkIYduUUXdfYor_rxuPzwkUGxLZX.EXTRA_DOCUMENT_ID";

    private FormulaCheckStore checkStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        setupToolbar();
        checkStore = new FormulaCheckStore(this);
        if (savedInstanceState == null) {
            MessageGroup root = loadFormulas();
            int documentId = getIntent().getIntExtra(EXTRA_DOCUMENT_ID, 0);
            for (MessageGroup group : root.getChildren()) {
                if (group.firstResourceId() == documentId) {
                    root = group;
                }
            }
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, FormulasFragment.newInstance(root))
                    .commit();
        }
    }

    private MessageGroup loadFormulas() {
        MessageGroup root = new MessageGroup();
        ArrayDeque<MessageGroup> parents = new ArrayDeque<>();
        XmlResourceParser parser = getResources().getXml(R.xml.formulas);
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    MessageGroup group = parents.isEmpty() ? root : new MessageGroup();
                    group.addResourceId(parser.getAttributeResourceValue(null, "title", 0));
                    String image = parser.getAttributeValue(null, "image");
                    if (image != null) {
                        group.addText(image);
                    }
                    if (!parents.isEmpty()) {
                        parents.peek().addChild(group);
                    }
                    parents.push(group);
                } else if (event == XmlPullParser.END_TAG) {
                    parents.pop();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            parser.close();
        }
        return root;
    }

    public FormulaCheckStore getCheckStore() {
        return checkStore;
    }

    @Override
    public void onItemChecked(MessageGroup item, boolean checked) {
        checkStore.setChecked(item, checked);
    }
}
