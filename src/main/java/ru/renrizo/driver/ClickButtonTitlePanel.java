package ru.renrizo.driver;

/**
 * Identifies which title-panel button was pressed, so the handler can choose the matching action.
 */
public enum ClickButtonTitlePanel {
  FAILURE,//подтвердить успешную отмену заказа
  DECLINE,//отказаться от закза
  LATE,
  CLIENT_ARRIVED,//кнопка уведомление о прибытие на точку приема клиента
  DRIVER_ARRIVED,//кнопка уведомление о прибытия на точку приемки машины
  STOP,//кнопка клиент в пути
  REROUTING,
  PAYMENT,//кнопка отправить данные на сервер и перейти в режим свободен
  BACK,//кнопка возврата к списку услуг с панели заказ
  RESERVATION,//служебная как в заказе резервированном так и в заказе сразу
  ORDER,//служебная как в заказе резервированном так и в заказе сразу
  DRIVER_BOOKED_PRESSED,
  DECLINE_CRASHED,
  ACCEPT_CSRASHED;
}
