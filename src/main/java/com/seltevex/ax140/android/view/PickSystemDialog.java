/*
 * Shows a string array as a single-choice list in an untitled dialog and reports the chosen row to
 * a callback. ItemAdapter draws one checkable row per string and checks the row whose index equals
 * the stored position. Tapping a row checks it, passes its index and string to the callback, then
 * closes the dialog. To move the check later, call setPosition and then notifyDataSetChange.
 */
package com.seltevex.ax140.android.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.seltevex.tracfone.android.R;

public class PickSystemDialog extends Dialog
{
	Context mContext = null;
	String[] data;
	/**
	 * Index of the row drawn as checked; an index outside the array checks no row.
	 */
	int position;
	IclickListener listener;
	
	private ListView lvItems = null;
	private ItemAdapter adapter;
	
	public interface IclickListener
	{
		void onItemClick(int position, String name);
	}
	
	public PickSystemDialog(Context context, String[] data, IclickListener iclickListener, int position) 
	{
		super(context, R.style.dlg_priority);
		mContext = context;
		this.data = data;
		this.listener = iclickListener;
		this.position = position;
		this.setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call has to stay first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_choosedevice);
		
		lvItems = (ListView) findViewById(R.id.groupcheck);
		adapter = new ItemAdapter();
		lvItems.setAdapter(adapter);
		
		lvItems.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				CheckedTextView textView = (CheckedTextView) view;
				textView.setChecked(true);
				listener.onItemClick(position, data[position]);
			}
		});
	
	}
	
	private class ItemAdapter extends BaseAdapter
	{
		@Override
		public int getCount() 
		{
			return data.length;
		}
		@Override
		public Object getItem(int position)
		{
			return data[position];
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent)
		{
			convertView = LayoutInflater.from(mContext).inflate(R.layout.inflater_device, null);
			final CheckedTextView check = (CheckedTextView) convertView.findViewById(R.id.text1);
			check.setText(data[position]);
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) 
				{
					check.setChecked(true);
					// The callback runs before dismiss, so it sees the dialog still showing.
					listener.onItemClick(position, data[position]);
					PickSystemDialog.this.dismiss();
				}
			});
			// With position 1 and data {"A","B","C"}, only "B" is checked and the other two rows
			// are unchecked.
			if(position == PickSystemDialog.this.position)
			{
				check.setChecked(true); 
			}
			else
			{
				check.setChecked(false);
			}
			return convertView;
		}
	}
	
	public void notifyDataSetChange()
	{
		// The adapter is only created in onCreate, so calling this earlier throws
		// NullPointerException.
		adapter.notifyDataSetChanged();
	}
	
	public void setPosition(int position)
	{
		// This only stores the index; the checked row changes after notifyDataSetChange redraws
		// the list.
		this.position = position;
	}

}
