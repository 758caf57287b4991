/*
 * Holds the name, title and description text views of one row. They are found by id once in the
 * constructor and exposed as public fields, so binding code can set their text without calling
 * findViewById again.
 */
package io.dcloud.H5EE9F03A.base.viewholder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.H5EE9F03A.R;

public class PersonReadViewHolder extends BaseViewHolder {
    public TextView name;
    public TextView title;
    public TextView desc;
    public PersonReadViewHolder(View itemView) {
        super(itemView);
        name = (TextView) itemView.findViewById(R.id.person_read_name);
        title = (TextView) itemView.findViewById(R.id.person_read_title);
        desc = (TextView) itemView.findViewById(R.id.person_read_desc);
    }
}
