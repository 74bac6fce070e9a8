/*
 * Manages the driver's work shift for a salaried driver through one shared instance that holds the
 * app context, the start-work button, a progress dialog and the SalaryDriverConfig.
 * setStartWorkButton triggers loadStartWorkInfo, whose response goes to onDriverStartWorkResponse;
 * that handler shows a countdown, starts WorkTimer for a running shift, or shows the button so
 * startWork can send the same kind of request. loadDriverRequisite fills the config and salary
 * flags in Configuration, and updateTime sends location plus timer counters while WorkTimer is not
 * stopped. Each event handler unregisters itself after one response, so every request re-registers
 * it first.
 */
package ru.renrizo.driver.salary_driver;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.mobileexchange.model.common.DriverStartWorkInfo;
import ru.renrizo.common.mobileexchange.model.common.ItemLocation;
import ru.renrizo.common.mobileexchange.model.driver.CashTotalRequest;
import ru.renrizo.common.mobileexchange.model.driver.DriverLocationV2Request;
import ru.renrizo.common.mobileexchange.model.driver.DriverLocationV2Response;
import ru.renrizo.common.mobileexchange.model.driver.DriverRequisiteInfoV2;
import ru.renrizo.common.mobileexchange.model.driver.DriverRequisiteResponseV2;
import ru.renrizo.common.mobileexchange.model.driver.DriverStartWorkRequest;
import ru.renrizo.common.mobileexchange.model.driver.DriverStartWorkResponse;
import ru.renrizo.common.mobileexchange.model.web.DriverRequisiteRequest;
import ru.renrizo.driver.Configuration;
import ru.renrizo.driver.TaxistoAppDriver;
import ru.renrizo.driver.activities.DialogSimpleActivity;
import ru.renrizo.driver.activities.ExtraNames;
import ru.renrizo.driver.tasks.DriverGetStartWorkTask;
import ru.renrizo.driver.tasks.DriverLocationV2Task;
import ru.renrizo.driver.tasks.DriverRequisiteTask;
import ru.renrizo.driver.tasks.DriverStartWorkTask;
import ru.renrizo.driver.utils.Utils;
import ru.yandex.yandexmapkit.overlay.location.MyLocationItem;

public class SalaryDriverController {

    /**
     * Created on the first getsInstance call; later calls only replace the context.
     */
    private static SalaryDriverController sInstance;
    private SalaryDriverConfig mSalaryDriverConfig;
	/**
	 * Replaced on every loadDriverRequisite call and notified once the requisites are stored.
	 */
	RequisiteListener mRequisiteListener;
	/**
	 * Used to build the debt dialog intent and the progress dialog; getsInstance replaces it
	 * whenever a non-null context is passed.
	 */
	private Context context;
	/**
	 * Shown by startWork while the request runs and dismissed by onDriverStartWorkResponse.
	 */
	private ProgressDialog mProgressStartWork;
	/**
	 * showTurnButton, startWork and parts of the start-work handler dereference this without a
	 * null check, so setStartWorkButton has to be called before them.
	 */
	private Button mBtnStartWork;
	
	public SalaryDriverConfig getmSalaryDriverConfig() {
		return mSalaryDriverConfig;
	}

	public void setmSalaryDriverConfig(SalaryDriverConfig mSalaryDriverConfig) {
		this.mSalaryDriverConfig = mSalaryDriverConfig;
	}
	
	/**
	 * On the first call the given context is stored even if null; on later calls a null context
	 * keeps the previous one.
	 */
	public static SalaryDriverController getsInstance(Context context) {
		if (sInstance == null) {
			sInstance = new SalaryDriverController(context);
		} else {
			if(context != null){
				sInstance.setContext(context);
			}
		}
		return sInstance;
	}

    public void showTurnButton(){
        mBtnStartWork.setVisibility(View.VISIBLE);
        mBtnStartWork.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                startWork();

            }
        });

    }
	/**
	 * The button is stored before the start-work query so the response handler can configure it.
	 */
	public void setStartWorkButton(Button startWorkButton) {
		mBtnStartWork = startWorkButton;
		loadStartWorkInfo();
	}
	
	private SalaryDriverController(Context context) {
		this.context = context;
		mSalaryDriverConfig = new SalaryDriverConfig();
		update();
	}


	public void update() {
	}

	/**
	 * Event-bus subscriber for requisite responses; a null response is ignored and leaves it
	 * registered.
	 */
	public Object onDriverRequisite = new Object() {
		public void onEventMainThread(DriverRequisiteResponseV2 response) {
			if (response != null) {
				AppEventBus.getEventBus().unregister(onDriverRequisite);
				List<DriverRequisiteInfoV2> info = response.getDriverRequisiteInfos();
				
				// The whole list is stored even when it is null or empty.
				SalaryDriverController.this.getmSalaryDriverConfig().setmListRequisiteInfo(response.getDriverRequisiteInfos());
                // Every flag is derived from the first entry only. Example: priority 1, type 0
                // gives salary false, timer fines true and salary priority 1. An empty list sets
                // both flags false and leaves the priority unchanged.
                if(info!=null && info.size()>0 && (info.get(0).getSalaryPriority() == 0) && (info.get(0).getTypeSalary() == 0)){
                    Configuration.getInstance().setSalary(true);
                }else{
                	Configuration.getInstance().setSalary(false);
                }
                if(info!=null && info.size()>0){
                	Configuration.setSalaryPriority(info.get(0).getSalaryPriority());
                }
                if(info!=null && info.size()>0 && (info.get(0).getSalaryPriority() == 0 || info.get(0).getSalaryPriority() ==1)){
                	Configuration.getInstance().setUseTimerFineForOrders(true);
                }else{
                	Configuration.getInstance().setUseTimerFineForOrders(false);
                }
                
				// Called after the Configuration flags are set, so the listener can read them.
				if(mRequisiteListener != null){
					mRequisiteListener.onLoadRequisite();
				}
			}
		}
	};

	/**
	 * Registers before the task starts so the response cannot arrive unheard; it needs a current
	 * driver, since getCurrentDriver().getId() is called unchecked.
	 */
	public void loadDriverRequisite(RequisiteListener listener) {
		AppEventBus.getEventBus().registerSilent(onDriverRequisite);
		mRequisiteListener =listener;
		DriverRequisiteRequest driverReq = new DriverRequisiteRequest();
		long driverId = Configuration.getInstance().getCurrentDriver().getId();
		driverReq.setDriverId(driverId);
		
		String token = Configuration.getInstance().getSecurityToken();
		driverReq.setSecurity_token(token);
		DriverRequisiteTask reqTask = new DriverRequisiteTask();
		reqTask.execute(driverReq);
	}

	/**
	 * Handles the responses of both DriverGetStartWorkTask and DriverStartWorkTask.
	 */
	public Object onDriverStartWorkResponse = new Object(){
		@SuppressWarnings("static-access")
		public void onEventMainThread(DriverStartWorkResponse response){
            // A failure to dismiss is only printed, so the response is still processed.
            try {
                if(mProgressStartWork!=null)
                    mProgressStartWork.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
			// Unregistered before branching, so every path leaves the handler detached until the
			// next request.
			AppEventBus.getEventBus().unregister(onDriverStartWorkResponse);
			// On a server error the message is shown, the button is restored and the stored
			// start-work info is left as it was.
			if(response.getErrorCode() != 0){
				Utils.startDialog(TaxistoAppDriver.getContext(), response.getErrorMessage());
				if(mBtnStartWork!=null){
					showTurnButton();
				}
				return ;
			}
			
			DriverStartWorkInfo info = response.getDriverStartWorkInfo();

			SalaryDriverController.this.getmSalaryDriverConfig().setmStartWorkInfo(info);
			
			//При запуске смены возвращается TimeWorkInFactOfStarting если он не равен нулю
			//значит смена начата иначе начать смену нельзя (время смены еще не пришло)
			//и в этом случае на основе времени отсчитывать таймер
			
			if ((info != null) && (info.getTimeWorkInFactOfStarting() == 0)) {
				if(mBtnStartWork!=null)
				mBtnStartWork.setVisibility(View.VISIBLE);
				// No shift is running yet, so the work timer starts from zero.
				WorkTimer.getInstance().reset();

				// время начала смены со сдвигом на 6 часов
		        long timeMilis = info.getStartWork() - (6 * 60 * 60 * 1000);
		        Date dtStartWork = new Date(timeMilis);

                Date dtNow = new Date(System.currentTimeMillis());
                // These formatted times feed only the debug log.
                SimpleDateFormat format = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss");
                String strDtNow = format.format(dtNow);
                Log.d("test", strDtNow);
                String strDtStartWork = format.format(dtStartWork);
                Log.d("test", strDtStartWork);
		        
				if(mBtnStartWork!=null){
					mBtnStartWork.setVisibility(View.VISIBLE);
					// When the start time is not in the future, this listener stays, so a tap
					// starts work.
					mBtnStartWork.setOnClickListener(new View.OnClickListener(){
			            @Override
			            public void onClick(View view){
			                startWork();
			
			            }
			        });
				}

				if(info.isFuture()){
					// Example: 3,725,000 ms left gives 3725 s, then 62 min, so h = 1, min = 2, sec
					// = 5, shown as 01:02:05.
					int sec = (int) ((timeMilis - System.currentTimeMillis()) / 1000);
					
					int min = sec/60;
					int h = min/60;
					min = min%60;
					sec = sec%60;
					
					Utils.startDialog(TaxistoAppDriver.getContext(), String.format("До начала смены осталось %02d:%02d:%02d", h, min, sec));
					if(mBtnStartWork!=null){
						// Appends the initial remaining time as a second line under the existing
						// label.
						mBtnStartWork.setText(mBtnStartWork.getText()
								+ "\n "
								+ String.format("%02d:%02d:%02d", h, min, sec));
					}
						
					final TimerLeftStartWork timerLeftStartWork = TimerLeftStartWork.getInstance();
					// Each tick rewrites the label with the remaining time; once the countdown
					// ends, the plain label and a startWork listener come back.
					timerLeftStartWork.setmTickListener(new TimerLeftTickListener(){
		                @Override
		                public void onTimerLeftTick(String time, boolean timerIsWorking){
		                    if(time != null){
		                    	mBtnStartWork.setText("Начать смену" + "\n " + time);
		                    }
		                    if(!timerIsWorking){
		                    	mBtnStartWork.setText("Начать смену");
		                    	mBtnStartWork.setOnClickListener(new View.OnClickListener(){
		    			            @Override
		    			            public void onClick(View view){
		    			                startWork();
		    			            }
		    			        });
		                    }
		                }
		            });
					// Set before start(), because the first tick reads it immediately.
					timerLeftStartWork.setmTimeStartWork(timeMilis);
					
					
	            	// During the countdown a tap only reports the remaining time instead of
	            	// starting work.
	            	mBtnStartWork.setOnClickListener(new View.OnClickListener(){
			            @Override
			            public void onClick(View view){
			                if(timerLeftStartWork.getmTime() != null){
			                	Utils.startDialog(TaxistoAppDriver.getContext(), "До начала смены осталось " + timerLeftStartWork.getmTime());
			                }
			            }
			        });
					
					timerLeftStartWork.start();
				}
			}else if(info != null && info.getTimeWorkInFactOfStarting() != 0){
				WorkTimer.setWorkTime(info.getTimeSecWork());
				WorkTimer.setPayRestTime(info.getTimeSecPayRest());
				// Бесплатный перерыв — общий перерыв за вычетом платного
				WorkTimer.setFreeRestTime(info.getTimeSecRest() - info.getTimeSecPayRest());
				WorkTimer.setRestTime(info.getTimeSecRest());
			
				WorkTimer.getInstance().start();

                // The running shift hides the button; this path has no null check on it.
                mBtnStartWork.setVisibility(View.GONE);


                // Posted on the bus rather than run as a task, so another subscriber has to handle
                // it.
                CashTotalRequest requestTotal = new CashTotalRequest();
                requestTotal.setDriverId(Configuration.getInstance().getCurrentDriver().getId());
                requestTotal.setSecurity_token(Configuration.getInstance().getSecurityToken());
                AppEventBus.getEventBus().post(requestTotal);

                Log.d("test", "test");
			}else{
                // Reached when the response carries no start-work info.
                showTurnButton();
			}
			
		}
	};

    /**
     * Without a current driver nothing is sent and the handler is not registered.
     */
    public void loadStartWorkInfo() {
		DriverStartWorkRequest driverReq = new DriverStartWorkRequest();

		if(Configuration.getInstance().getCurrentDriver() != null){
			long driverId = Configuration.getInstance().getCurrentDriver().getId();
			driverReq.setDriverId(driverId);
			String token = Configuration.getInstance().getSecurityToken();
			driverReq.setSecurity_token(token);
			AppEventBus.getEventBus().registerSilent(onDriverStartWorkResponse);
			DriverGetStartWorkTask driverTask = new DriverGetStartWorkTask();
			driverTask.execute(driverReq);
		}
	}
	
	/**
	 * A negative balance blocks the request and shows the debt instead; the amount is negated for
	 * display, so -150.5 prints as 150.50. If context is null, nothing happens.
	 */
	public void startWork() {
		if (Configuration.getInstance().getBalance() < 0) {
			if (context == null) {
				return ;
			}
			Intent i = new Intent(context, DialogSimpleActivity.class);
			i.putExtra(
					ExtraNames.MESSAGE,
					String.format(
							"Прежде, чем начать смену пожалуйста погасите задолженность в сумме %1$.2f руб.",
							Configuration.getInstance().getDBalance() * -1));
			context.startActivity(i);
		} else {
	
			// The dialog and the hidden button stay until the response handler dismisses the
			// dialog and, on error, shows the button again.
			mProgressStartWork = ProgressDialog.show(context, "", "Вход..", true);
			mBtnStartWork.setVisibility(View.GONE);
			
			DriverStartWorkRequest driverReq = new DriverStartWorkRequest();
			long driverId = Configuration.getInstance().getCurrentDriver().getId();
			driverReq.setDriverId(driverId);
			String token = Configuration.getInstance().getSecurityToken();
			driverReq.setSecurity_token(token);
			
			// Uses the same handler as loadStartWorkInfo, so the outcome is applied the same way.
			AppEventBus.getEventBus().registerSilent(onDriverStartWorkResponse);
			DriverStartWorkTask driverTask = new DriverStartWorkTask();
			driverTask.execute(driverReq);
		}
		
		
		
	}

    public void updateTime(MyLocationItem location)
    {
        // Location with timer counters is sent only while WorkTimer is not in STOP.
        if(WorkTimer.getInstance().getState() != TimerState.STOP)
        {
            updateLocationPayDriver(location);
        }
    }

	/**
	 * Needs a current driver; the WorkTimer counters are cast to int for the request.
	 */
	private void updateLocationPayDriver(MyLocationItem location) {
		DriverLocationV2Request loc = new DriverLocationV2Request();
		
		ItemLocation itemLoc = new ItemLocation();
		itemLoc.setDriverId(Configuration.getInstance().getCurrentDriver().getId());
		itemLoc.setLatitude(location.getGeoPoint().getLat());
		itemLoc.setLongitude(location.getGeoPoint().getLon());
		itemLoc.setAngle((int) location.getBearing());
		
		loc.setDriverId(Configuration.getInstance().getCurrentDriver().getId());
		loc.setSecurity_token(Configuration.getInstance().getSecurityToken());
		loc.setLocation(itemLoc);
		loc.setTimeWork((int)WorkTimer.getInstance().getWorkTime());
		loc.setTimeRest((int)WorkTimer.getInstance().getRestTime());
		loc.setTimePayRest((int)WorkTimer.getInstance().getPayRestTime());
		
		// Registered per request; the handler detaches on the first response.
		AppEventBus.getEventBus().registerSilent(onDriverLocationV2Response);
		DriverLocationV2Task driverLocationV2Task = new DriverLocationV2Task();
		driverLocationV2Task.execute(loc);
	}

	public Object onDriverLocationV2Response = new Object(){
		public void onEventMainThread(DriverLocationV2Response response){
			AppEventBus.getEventBus().unregister(onDriverLocationV2Response);
			// Only errors are acted on; a successful response is dropped.
			if(response.getErrorCode() != 0){
				Utils.startDialog(TaxistoAppDriver.getContext(), response.getErrorMessage());
                Log.d("test", response.getErrorMessage());
			}
		}
	};
	
	public void setContext(Context context){
		this.context = context;
	}
	
	
	
}
