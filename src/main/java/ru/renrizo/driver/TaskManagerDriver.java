/*
 * Routes driver-side request objects posted on the application event bus to the background task
 * that handles each type. One instance registers itself with the bus when it is built. The bus
 * then picks a handler by the runtime type of the posted request, and each request class here has
 * exactly one overload. Every handler builds a fresh task object for the event and passes the
 * request to it, so nothing is kept between calls. Most handlers first read the demo flag from
 * Configuration: in demo mode they either drop the request, answer it locally by posting a
 * response or sending an SMS, or run their task anyway.
 */
package ru.renrizo.driver;

import android.telephony.SmsManager;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.mobileexchange.model.client.GetTripDetailsTextRequest;
import ru.renrizo.common.mobileexchange.model.common.CancelMissionRequest;
import ru.renrizo.common.mobileexchange.model.common.CancelMissionResponse;
import ru.renrizo.common.mobileexchange.model.common.CheckVersionRequest;
import ru.renrizo.common.mobileexchange.model.common.DriverInfoRequest;
import ru.renrizo.common.mobileexchange.model.common.DriversRatingsRequest;
import ru.renrizo.common.mobileexchange.model.common.InviteFriendRequest;
import ru.renrizo.common.mobileexchange.model.common.LoginRequest;
import ru.renrizo.common.mobileexchange.model.common.LogoutRequest;
import ru.renrizo.common.mobileexchange.model.common.MissionInfoRequest;
import ru.renrizo.common.mobileexchange.model.common.ServicePriceRequest;
import ru.renrizo.common.mobileexchange.model.common.SmsSendDefaultRequest;
import ru.renrizo.common.mobileexchange.model.common.SystemConfigurationRequest;
import ru.renrizo.common.mobileexchange.model.common.TripsHistoryRequest;
import ru.renrizo.common.mobileexchange.model.common.TripsHistoryResponse;
import ru.renrizo.common.mobileexchange.model.common.billing.paymobile.PayOrderRequest;
import ru.renrizo.common.mobileexchange.model.common.billing.paymobile.RegisterOrderDriverRequest;
import ru.renrizo.common.mobileexchange.model.driver.ActualMissionInRadiusRequest;
import ru.renrizo.common.mobileexchange.model.driver.ActualMissionListRequest;
import ru.renrizo.common.mobileexchange.model.driver.ActualMissionRequest;
import ru.renrizo.common.mobileexchange.model.driver.AssignMissionRequest;
import ru.renrizo.common.mobileexchange.model.driver.BookedMissionConfirmRequest;
import ru.renrizo.common.mobileexchange.model.driver.BookedRequest;
import ru.renrizo.common.mobileexchange.model.driver.BusyDriverRequest;
import ru.renrizo.common.mobileexchange.model.driver.CashFlowRequest;
import ru.renrizo.common.mobileexchange.model.driver.CashTotalRequest;
import ru.renrizo.common.mobileexchange.model.driver.CheckTakeBookedRequest;
import ru.renrizo.common.mobileexchange.model.driver.ClientSeatedRequest;
import ru.renrizo.common.mobileexchange.model.driver.DeclineMissionRequest;
import ru.renrizo.common.mobileexchange.model.driver.DriverArrivedRequest;
import ru.renrizo.common.mobileexchange.model.driver.DriverConfirmationPhoneRequest;
import ru.renrizo.common.mobileexchange.model.driver.DriverFreshNewsRequest;
import ru.renrizo.common.mobileexchange.model.driver.DriverLocationRequestPHP;
import ru.renrizo.common.mobileexchange.model.driver.DriverNewPhoneRequest;
import ru.renrizo.common.mobileexchange.model.driver.DriverNewsRequest;
import ru.renrizo.common.mobileexchange.model.driver.FreeWaitTimeRequest;
import ru.renrizo.common.mobileexchange.model.driver.GetDeviceIdRequest;
import ru.renrizo.common.mobileexchange.model.driver.GetMissionFromQueueRequest;
import ru.renrizo.common.mobileexchange.model.driver.LateDriverBookedRequest;
import ru.renrizo.common.mobileexchange.model.driver.MissionCompleteRequestPHP;
import ru.renrizo.common.mobileexchange.model.driver.MissionDeclinedRequest;
import ru.renrizo.common.mobileexchange.model.driver.MissionFinishedRequest;
import ru.renrizo.common.mobileexchange.model.driver.MissionFinishedResponse;
import ru.renrizo.common.mobileexchange.model.driver.NearestTerminalsRequest;
import ru.renrizo.common.mobileexchange.model.driver.PriceCalculationRequest;
import ru.renrizo.common.mobileexchange.model.driver.PutMissionInQueueRequest;
import ru.renrizo.common.mobileexchange.model.driver.ReadNewsRequest;
import ru.renrizo.common.mobileexchange.model.driver.ReroutingRequest;
import ru.renrizo.common.mobileexchange.model.driver.SupportPhoneRequest;
import ru.renrizo.common.mobileexchange.model.driver.TakeMissionDeclinedRequest;
import ru.renrizo.common.mobileexchange.model.driver.TimeOfArrivalRequest;
import ru.renrizo.common.mobileexchange.model.driver.TimeStartBookedRequest;
import ru.renrizo.common.mobileexchange.model.driver.TimersDataRequest;
import ru.renrizo.common.mobileexchange.model.driver.TripPauseRequest;
import ru.renrizo.common.mobileexchange.model.web.PropertyRequest;
import ru.renrizo.common.tasks.LogoutRequestTask;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.driver.salary_driver.AdvancedCashFlowRequest;
import ru.renrizo.driver.tasks.ActualMissionTask;
import ru.renrizo.driver.tasks.AssignMissionRequestTask;
import ru.renrizo.driver.tasks.BookedMissionConfirmTask;
import ru.renrizo.driver.tasks.BookedTask;
import ru.renrizo.driver.tasks.CancelMissionRequestTask;
import ru.renrizo.driver.tasks.CheckResortActualMissionsTask;
import ru.renrizo.driver.tasks.CheckTakeBookedTask;
import ru.renrizo.driver.tasks.CheckVersionTask;
import ru.renrizo.driver.tasks.ClientSeatedRequestTask;
import ru.renrizo.driver.tasks.ConfirmationPhoneTask;
import ru.renrizo.driver.tasks.DeclineMissionRequestTask;
import ru.renrizo.driver.tasks.DriverArrivedRequestTask;
import ru.renrizo.driver.tasks.DriverBusyTask;
import ru.renrizo.driver.tasks.DriverDetailsTask;
import ru.renrizo.driver.tasks.DriverFreshNewsTask;
import ru.renrizo.driver.tasks.DriverNewPhoneTask;
import ru.renrizo.driver.tasks.DriverNewsTask;
import ru.renrizo.driver.tasks.DriverReadNewsTask;
import ru.renrizo.driver.tasks.FreeWaitTimeTask;
import ru.renrizo.driver.tasks.HistoryMissionTask;
import ru.renrizo.driver.tasks.InviteFriendTask;
import ru.renrizo.driver.tasks.LateDriverBookedTask;
import ru.renrizo.driver.tasks.LoginDriverTask;
import ru.renrizo.driver.tasks.MissionDeclinedTask;
import ru.renrizo.driver.tasks.MissionDetailsTask;
import ru.renrizo.driver.tasks.MissionInfoWithTime;
import ru.renrizo.driver.tasks.MissionIsActualTask;
import ru.renrizo.driver.tasks.MissionPauseTask;
import ru.renrizo.driver.tasks.MissionRegisterOrder;
import ru.renrizo.driver.tasks.PayOrderTask;
import ru.renrizo.driver.tasks.PropertyTask;
import ru.renrizo.driver.tasks.PutInQuequeTask;
import ru.renrizo.driver.tasks.RatingTask;
import ru.renrizo.driver.tasks.RequestMissionFromQueque;
import ru.renrizo.driver.tasks.ReroutingTask;
import ru.renrizo.driver.tasks.SendTripDetailsTextTask;
import ru.renrizo.driver.tasks.ServicePriceTask;
import ru.renrizo.driver.tasks.SmsSendDefaultTask;
import ru.renrizo.driver.tasks.SystemConfigRequestTask;
import ru.renrizo.driver.tasks.TakingNewCrashedMissionTask;
import ru.renrizo.driver.tasks.TimeStartBookedTask;
import ru.renrizo.driver.tasks.TimersDataRequestTask;
import ru.renrizo.driver.tasks.forPHP.AdvancedCashFlowTask;
import ru.renrizo.driver.tasks.forPHP.CalculationTask;
import ru.renrizo.driver.tasks.forPHP.CashFlowTask;
import ru.renrizo.driver.tasks.forPHP.CashTotalTask;
import ru.renrizo.driver.tasks.forPHP.CompleteTask;
import ru.renrizo.driver.tasks.forPHP.DriverLocationRequestTask;
import ru.renrizo.driver.tasks.forPHP.GetDeviceIdTask;
import ru.renrizo.driver.tasks.forPHP.NearestTerminalsTask;
import ru.renrizo.driver.tasks.forPHP.TaskFinishMission;
import ru.renrizo.driver.tasks.forPHP.getSupportPhoneTask;

/**
 * Apart from its singleton the class has no fields, so handlers share only Configuration,
 * TestServer and the bus, and can be reordered or added without touching each other.
 */
public class TaskManagerDriver {
    /**
     * Created eagerly when the class is initialized, which runs the constructor and puts this
     * instance on the bus; requests posted before anything touches this class reach no handler
     * here.
     */
    private static final TaskManagerDriver INSTANCE = new TaskManagerDriver();

    /**
     * Registration happens in the constructor, and the constructor is public, so each extra
     * instance made with new is registered as well. Each registered instance receives every
     * matching event, so each request would then start one task per instance.
     */
    public TaskManagerDriver() {
        AppEventBus.getEventBus().registerSilent(this);
    }

    /**
     * Returns the eager singleton; the first call is what forces INSTANCE, and with it the bus
     * registration, into existence.
     */
    public static TaskManagerDriver getInstance() {
        return INSTANCE;
    }

    /**
     * The body is empty; a call through getInstance() still has the effect of initializing the
     * class, which creates INSTANCE and registers it.
     */
    public void initialize() {

    }

    // BookedTask
    public void onEventBackgroundThread(BookedRequest request) {
        // Like every onEventBackgroundThread overload here, this runs when a request of its
        // parameter type is posted; under the EventBus naming convention these handlers follow, it
        // runs off the main thread. In demo mode nothing happens and no response is faked, so
        // anything waiting for a booked reply gets none.
        if (!Configuration.getInstance().isDemoVersion()) {
            BookedTask task = new BookedTask();
            task.execute(request);
        }
    }

    //RequestMissionFromQueque
    public void onEventBackgroundThread(GetMissionFromQueueRequest request) {
        // Has no demo guard, so the queue request starts its task in demo mode as well as in
        // normal mode.
        RequestMissionFromQueque task = new RequestMissionFromQueque();
        task.execute(request);
    }

    // InviteFriendTask
    public void onEventBackgroundThread(InviteFriendRequest request) {
        // In demo mode the server task is skipped and the invitation is sent as a real SMS
        // straight from the device to the phone number carried by the request.
        if (Configuration.getInstance().isDemoVersion()) {
            SmsManager smsManager = SmsManager.getDefault();
            String phone = request.getPhone();
            // Fixed text used only on the demo path; changing it has no effect on the
            // InviteFriendTask path.
            String message = "Отличная служба EXAMPLECAB!";
            // With null sent and delivery intents the platform reports back neither sending nor
            // delivery, so no result event follows. The call needs the SEND_SMS permission, and a
            // null or empty phone makes SmsManager throw IllegalArgumentException on this
            // background thread.
            smsManager.sendTextMessage(phone, null, message, null, null);
        } else {
            InviteFriendTask task = new InviteFriendTask();
            task.execute(request);
        }
    }

    //RatingTask
    public void onEventBackgroundThread(DriversRatingsRequest request) {
        if (!Configuration.getInstance().isDemoVersion()) {
            // Ratings are fetched only outside demo mode; in demo mode no rating data is produced
            // at all.
            RatingTask task = new RatingTask();
            task.execute(request);
        }
    }

    //MissionIsActualTask
    public void onEventBackgroundThread(ActualMissionRequest request) {
        if (!Configuration.getInstance().isDemoVersion()) {
            // Guarded the same way: the actual-mission check never runs while the demo flag is
            // set.
            MissionIsActualTask task = new MissionIsActualTask();
            task.execute(request);
        }
    }

    //TimeStartBookedTask
    public void onEventBackgroundThread(TimeStartBookedRequest request) {
        if (!Configuration.getInstance().isDemoVersion()) {
            TimeStartBookedTask task = new TimeStartBookedTask();
            task.execute(request);
        }
    }

    //LateDriverBookedTask
    public void onEventBackgroundThread(LateDriverBookedRequest request) {
        if (!Configuration.getInstance().isDemoVersion()) {
            LateDriverBookedTask task = new LateDriverBookedTask();
            task.execute(request);
        }
    }

    //MissionRegisterOrder
    public void onEventBackgroundThread(RegisterOrderDriverRequest request) {
        if (!Configuration.getInstance().isDemoVersion()) {
            // Order registration for payment is skipped entirely in demo mode, as is the
            // PayOrderRequest handler further down.
            MissionRegisterOrder task = new MissionRegisterOrder();
            task.execute(request);
        }
    }

    //DriverNewPhoneTask
    public void onEventBackgroundThread(DriverNewPhoneRequest request) {
        if (!Configuration.getInstance().isDemoVersion()) {
            // Phone change and SMS requests, like the confirmation request below, reach their
            // tasks only outside demo mode.
            DriverNewPhoneTask task = new DriverNewPhoneTask();
            task.execute(request);
        }
    }

    //SmsSendDefaultTask
    public void onEventBackgroundThread(SmsSendDefaultRequest request) {
        if (!Configuration.getInstance().isDemoVersion()) {
            SmsSendDefaultTask task = new SmsSendDefaultTask();
            task.execute(request);
        }
    }

    //CheckVersionTask
    public void onEventBackgroundThread(CheckVersionRequest request) {
        // The version check has no demo guard and runs in both modes.
        CheckVersionTask task = new CheckVersionTask();
        task.execute(request);
    }

    //TakingNewCrashedMissionTask
    public void onEventBackgroundThread(TakeMissionDeclinedRequest request) {
        // Unlike the decline and assign handlers around it, this mission request has no demo guard
        // and always starts its task.
        TakingNewCrashedMissionTask task = new TakingNewCrashedMissionTask();
        task.execute(request);
    }

    //ConfirmationPhoneTask
    public void onEventBackgroundThread(DriverConfirmationPhoneRequest request) {
        if (!Configuration.getInstance().isDemoVersion()) {
            ConfirmationPhoneTask task = new ConfirmationPhoneTask();
            task.execute(request);
        }
    }

    //ActualMissionTask
    public void onEventBackgroundThread(ActualMissionListRequest request) {
        if (!Configuration.getInstance().isDemoVersion()) {
            ActualMissionTask task = new ActualMissionTask();
            task.execute(request);
        }
    }


    //PayOrderTask
    public void onEventBackgroundThread(PayOrderRequest request) {
        if (!Configuration.getInstance().isDemoVersion()) {
            PayOrderTask task = new PayOrderTask();
            task.execute(request);
        }
    }

    //LoginDriverTask
    public void onEventBackgroundThread(LoginRequest request) {
        if (!Configuration.getInstance().isDemoVersion()) {
            // Login is skipped in demo mode, so LoginDriverTask never runs there and any login
            // response must come from elsewhere.
            LoginDriverTask task = new LoginDriverTask();
            task.execute(request);
        }
    }

    //getSupportPhoneTask
    public void onEventBackgroundThread(SupportPhoneRequest request) {
        if (!Configuration.getInstance().isDemoVersion()) {
            getSupportPhoneTask task = new getSupportPhoneTask();
            task.execute(request);
        }
    }

    // DeclineMissionRequestTask
    public void onEventBackgroundThread(DeclineMissionRequest request) {
        if (!Configuration.getInstance().isDemoVersion()) {
            // The final local only keeps the reference from being reassigned; each event still
            // gets its own new task.
            final DeclineMissionRequestTask task = new DeclineMissionRequestTask();
            task.execute(request);
        }
    }

    // ReroutingTask
    public void onEventBackgroundThread(ReroutingRequest request) {
        if (!Configuration.getInstance().isDemoVersion()) {
            final ReroutingTask task = new ReroutingTask();
            task.execute(request);
        }
    }

    // PutInQuequeTask
    public void onEventBackgroundThread(PutMissionInQueueRequest request) {
        // No demo guard: putting a mission in the queue runs its task even in demo mode, while
        // taking one back out is handled by the unguarded GetMissionFromQueueRequest handler
        // above.
        final PutInQuequeTask task = new PutInQuequeTask();
        task.execute(request);
    }

    // BookedMissionConfirmTask
    public void onEventBackgroundThread(BookedMissionConfirmRequest request) {
        if (!Configuration.getInstance().isDemoVersion()) {
            final BookedMissionConfirmTask task = new BookedMissionConfirmTask();
            task.execute(request);
        }
    }

    // DriverArrivedRequestTask
    public void onEventBackgroundThread(DriverArrivedRequest request) {
        if (!Configuration.getInstance().isDemoVersion()) {
            final DriverArrivedRequestTask task = new DriverArrivedRequestTask();
            task.execute(request);
        }
    }

    // MissionPauseTask
    public void onEventBackgroundThread(TripPauseRequest request) {
        if (!Configuration.getInstance().isDemoVersion()) {
            final MissionPauseTask task = new MissionPauseTask();
            task.execute(request);
        }
    }

    // ClientSeatedRequestTask
    public void onEventBackgroundThread(ClientSeatedRequest request) {
        if (!Configuration.getInstance().isDemoVersion()) {
            final ClientSeatedRequestTask task = new ClientSeatedRequestTask();
            task.execute(request);
        }
    }

    // AssignMissionRequestTask
    public void onEventBackgroundThread(AssignMissionRequest request) {
        if (!Configuration.getInstance().isDemoVersion()) {
            // Logs the mission id before the task starts, so each non-demo assignment request
            // leaves a trace even if its task later fails.
            LogUtil.log("AssignMissionRequest missionId =", request.getMissionId());
            final AssignMissionRequestTask task = new AssignMissionRequestTask();
            task.execute(request);
        }
    }

    // DriverBusyTask
    public void onEventBackgroundThread(BusyDriverRequest request) {
        if (!Configuration.getInstance().isDemoVersion()) {
            final DriverBusyTask task = new DriverBusyTask();
            task.execute(request);
        }
    }

    // TaskFinishMission
    public void onEventBackgroundThread(MissionFinishedRequest request) {
        // Demo mode answers the finish request locally with payment data from TestServer instead
        // of starting TaskFinishMission, so subscribers to MissionFinishedResponse still receive
        // an event.
        if (Configuration.getInstance().isDemoVersion()) {
            final MissionFinishedResponse response = new MissionFinishedResponse();
            // Payment info must be set first because the next line reads it back to attach service
            // prices; reading it before this set would not see TestServer's payment data.
            response.setPaymentInfo(TestServer.getInstance().getPaymentInfo());
            response.getPaymentInfo().setServices(TestServer.getInstance().getServicePriceInfo());
            // Posted on the same bus this handler listens on; only subscribers to
            // MissionFinishedResponse receive it, since this class has no handler for that type.
            AppEventBus.getEventBus().post(response);
        } else {
            // On the normal path nothing is posted here; any response is left to the task.
            final TaskFinishMission taskPHP = new TaskFinishMission();
            taskPHP.execute(request);
        }
    }

    // CalculationTask
    public void onEventBackgroundThread(PriceCalculationRequest request) {
        if (!Configuration.getInstance().isDemoVersion()) {
            // Price calculation and nearest-terminal lookups are both skipped in demo mode,
            // without a substitute response.
            final CalculationTask task = new CalculationTask();
            task.execute(request);
        }
    }

    // NearestTerminalsTask
    public void onEventBackgroundThread(NearestTerminalsRequest request) {
        if (!Configuration.getInstance().isDemoVersion()) {
            final NearestTerminalsTask task = new NearestTerminalsTask();
            task.execute(request);
        }
    }

    // LogoutRequestTask
    public void onEventBackgroundThread(LogoutRequest request) {
        if (!Configuration.getInstance().isDemoVersion()) {
            // LogoutRequestTask comes from the common tasks package but is dispatched the same
            // way, and it never runs in demo mode.
            final LogoutRequestTask task = new LogoutRequestTask();
            task.execute(request);
        }
    }

    // MissionInfoWithTime
    public void onEventBackgroundThread(TimeOfArrivalRequest request) {
        // Arrival time requests have no demo guard and run their task in both modes.
        final MissionInfoWithTime task = new MissionInfoWithTime();
        task.execute(request);
    }

    // TimersDataRequestTask
    public void onEventBackgroundThread(TimersDataRequest request) {
        if (!Configuration.getInstance().isDemoVersion()) {
            final TimersDataRequestTask task = new TimersDataRequestTask();
            task.execute(request);
        }
    }


    // HistoryMissionTask
    public void onEventBackgroundThread(TripsHistoryRequest request) {
        // Demo mode replies at once with a new TripsHistoryResponse whose fields stay at their
        // defaults, instead of querying history.
        if (Configuration.getInstance().isDemoVersion()) {
            final TripsHistoryResponse response = new TripsHistoryResponse();
            AppEventBus.getEventBus().post(response);
        } else {
            final HistoryMissionTask task = new HistoryMissionTask();
            task.execute(request);
        }
    }

    // SendTripDetailsTextTask
    public void onEventBackgroundThread(GetTripDetailsTextRequest request) {
        if (!Configuration.getInstance().isDemoVersion()) {
            // Trip detail text and booked-take checks run only outside demo mode.
            final SendTripDetailsTextTask task = new SendTripDetailsTextTask();
            task.execute(request);
        }
    }

    // CheckTakeBookedTask
    public void onEventBackgroundThread(CheckTakeBookedRequest request) {
        if (!Configuration.getInstance().isDemoVersion()) {
            final CheckTakeBookedTask task = new CheckTakeBookedTask();
            task.execute(request);
        }
    }

    // CheckResortActualMissionsTask
    public void onEventBackgroundThread(ActualMissionInRadiusRequest request) {
        // Missions in a radius are checked in both modes; this handler has no demo guard.
        final CheckResortActualMissionsTask task = new CheckResortActualMissionsTask();
        task.execute(request);
    }

    // SystemConfigRequestTask
    public void onEventBackgroundThread(SystemConfigurationRequest request) {
        if (!Configuration.getInstance().isDemoVersion()) {
            final SystemConfigRequestTask task = new SystemConfigRequestTask();
            task.execute(request);
        }
    }



    // CancelMissionRequestTask
    public void onEventBackgroundThread(CancelMissionRequest request) {
        // Demo mode answers a cancellation with a blank CancelMissionResponse posted straight
        // away, so listeners are released without a server round trip.
        if (Configuration.getInstance().isDemoVersion()) {
            final CancelMissionResponse response = new CancelMissionResponse();
            AppEventBus.getEventBus().post(response);
        } else {
            final CancelMissionRequestTask task = new CancelMissionRequestTask();
            task.execute(request);
        }
    }

    // CompleteTask PHP
    public void onEventBackgroundThread(MissionCompleteRequestPHP request) {
        // Completion, like the device id request below, runs its task in both modes.
        final CompleteTask task = new CompleteTask();
        task.execute(request);
    }

    // GetDeviceIdTask PHP
    public void onEventBackgroundThread(GetDeviceIdRequest request) {
        final GetDeviceIdTask task = new GetDeviceIdTask();
        task.execute(request);
    }

    // DriverLocationRequestTask PHP
    public void onEventBackgroundThread(DriverLocationRequestPHP request) {
        // Location reports are dropped in demo mode, so no location is passed to
        // DriverLocationRequestTask while the flag is set.
        if (!Configuration.getInstance().isDemoVersion()) {
            final DriverLocationRequestTask task = new DriverLocationRequestTask();
            task.execute(request);
        }
    }


    //MissionDetailsTask
    public void onEventBackgroundThread(MissionInfoRequest request) {
        // From here to the end of the class no handler reads the demo flag, so each of these tasks
        // runs in demo mode too.
        final MissionDetailsTask task = new MissionDetailsTask();
        task.execute(request);
    }


    //ServicePriceTask
    public void onEventBackgroundThread(ServicePriceRequest request) {
        // Service prices are fetched by the task even in demo mode, although the demo finish path
        // above takes its service prices from TestServer.
        final ServicePriceTask task = new ServicePriceTask();
        task.execute(request);
    }

    //DriverDetailsTask
    public void onEventBackgroundThread(DriverInfoRequest request) {
        // Driver details are requested through the task in both modes.
        final DriverDetailsTask task = new DriverDetailsTask();
        task.execute(request);
    }

    //CashTotalTask (forPHP)
    public void onEventBackgroundThread(CashTotalRequest request) {
        // Cash total and cash flow requests go to their tasks in both modes.
        final CashTotalTask task = new CashTotalTask();
        task.execute(request);
    }

    //CashFlowTask (forPHP)
    public void onEventBackgroundThread(CashFlowRequest request) {
        final CashFlowTask task = new CashFlowTask();
        task.execute(request);
    }
    //Advanced CashFlowTask ( forPHP)
    public void onEventBackgroundThread(AdvancedCashFlowRequest request) {
        // AdvancedCashFlowRequest comes from the salary_driver package rather than the shared
        // model packages, yet is routed the same way, by its type alone.
        final AdvancedCashFlowTask task = new AdvancedCashFlowTask();
        task.execute(request);
    }

    //DriverFreshNewsTask
    public void onEventBackgroundThread(DriverFreshNewsRequest request) {
        // The fresh news, news list and read news requests each get their own task and overload;
        // none of them is guarded.
        final DriverFreshNewsTask task = new DriverFreshNewsTask();
        task.execute(request);
    }

    //DriverNewsTask
    public void onEventBackgroundThread(DriverNewsRequest request) {
        final DriverNewsTask task = new DriverNewsTask();
        task.execute(request);
    }
    //DriverReadNewsTask
    public void onEventBackgroundThread(ReadNewsRequest request) {
        final DriverReadNewsTask task = new DriverReadNewsTask();
        task.execute(request);
    }


    //PropertyTask
    public void onEventBackgroundThread(PropertyRequest request) {
        // PropertyRequest comes from the web model package and is handled like the driver
        // requests, with no demo check.
        final PropertyTask task = new PropertyTask();
        task.execute(request);
    }

    //MissionDeclinedTask
    public void onEventBackgroundThread(MissionDeclinedRequest request) {
        // Distinct from the DeclineMissionRequest and TakeMissionDeclinedRequest handlers above:
        // each is a separate type, so each has its own overload and task.
        final MissionDeclinedTask task = new MissionDeclinedTask();
        task.execute(request);
    }

    //FreeWaitTime
    public void onEventBackgroundThread(FreeWaitTimeRequest request) {
        // The last handler; a new request type needs its own overload in this class, or the bus
        // delivers it to no handler here.
        final FreeWaitTimeTask task = new FreeWaitTimeTask();
        task.execute(request);
    }

}
